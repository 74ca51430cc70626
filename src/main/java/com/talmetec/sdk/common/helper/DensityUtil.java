package com.talmetec.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {

    /**
     * True for a null activity, or one finishing or destroyed.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // Null is checked first so the other calls never run on null. isDestroyed needs API level
        // 17.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * "L" in landscape, "P" in portrait, "U" otherwise.
     */
    public static String getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "L";
        }
        // U covers ORIENTATION_UNDEFINED and any other value.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? "P" : "U";
    }
}
