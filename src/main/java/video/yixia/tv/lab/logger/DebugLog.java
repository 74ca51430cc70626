package video.yixia.tv.lab.logger;

import android.util.Log;

/**
 * The app's log. Debug output is on when the tag "DebugLog" is loggable at DEBUG
 * (adb shell setprop log.tag.DebugLog DEBUG).
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static boolean isDebug() {
        // Checks only the tag "DebugLog", whatever tag the writers below use. d, w and e always
        // log, whether this is true or not.
        return Log.isLoggable("DebugLog", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
