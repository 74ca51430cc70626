/*
 * Reads the screen size from the system display metrics, not from any activity window.
 */
package adutil;

import android.content.res.Resources;

/**
 * The screen size in pixels.
 */
public final class AdScreenUtil {

    private AdScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
