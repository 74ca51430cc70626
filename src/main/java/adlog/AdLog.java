package adlog;

import android.util.Log;

/**
 * The mediation's log. Debug output is on when the tag "AdLog" is loggable at DEBUG
 * (adb shell setprop log.tag.AdLog DEBUG).
 */
public final class AdLog {

    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static boolean isDebug() {
        // Log.isLoggable reads the tag's level on each call; a tag's default level is INFO, so
        // debug stays off until it is set.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    public static void d(String tag, String msg) {
        // d and e log whether or not isDebug is true; callers check isDebug themselves.
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
