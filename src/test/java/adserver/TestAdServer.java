package adserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in ad server once on a free port and points ad.server at it; waits for
 * answers that real HTTP delivers on the main looper.
 */
public class TestAdServer {
    private static String base;

    /**
     * Synchronized so that only one server ever starts, and port 0 lets the system choose a free
     * port. The property is set on every call, not just the first.
     */
    public static synchronized String start() throws Exception {
        if (base == null) {
            base = AdServer.start(0);
        }
        System.setProperty("ad.server", base);
        return base;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // 10 s deadline. Each pass sleeps 20 ms, then runs the due main-looper tasks so that HTTP
        // answers can land.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
