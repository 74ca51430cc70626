package api.request;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the api2 code.
 */
public class MainHandler {
    private static Handler handler;

    /**
     * Synchronized so threads racing on first use end up with one Handler.
     */
    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
