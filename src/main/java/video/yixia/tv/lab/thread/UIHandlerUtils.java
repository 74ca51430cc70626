package video.yixia.tv.lab.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread through one handler on the main looper.
 */
public class UIHandlerUtils {

    private static final UIHandlerUtils INSTANCE = new UIHandlerUtils();

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UIHandlerUtils getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        // Removes only pending posts of this exact runnable instance.
        handler.removeCallbacks(runnable);
    }

    /**
     * Runs the runnable now when called on the main thread, else posts it there.
     */
    public void executeInMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this returns. Elsewhere it
        // runs later, after work already posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
