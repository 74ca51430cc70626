package com.talmetec.sdk.common.data;

import android.content.Context;

/**
 * Holds the application context that the SDK's device and app data are read from. The first
 * non-null context given wins.
 */
public class DataProvider {
    private static volatile Context context;

    public static void initDefault(Context c) {
        if (context == null && c != null) {
            // Only the application context is kept, so an activity passed here is not held. Later
            // calls are ignored.
            context = c.getApplicationContext();
        }
    }

    /**
     * Null until initDefault got a context.
     */
    public static Context getContext() {
        return context;
    }
}
