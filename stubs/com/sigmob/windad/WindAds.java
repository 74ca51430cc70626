// Stand-in for the Sigmob ad SDK: plain loaders that answer on the main looper.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds SHARED = new WindAds();

    public static String getVersion() {
        return "stand-in";
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setDebugEnable(boolean debug) {
    }

    /**
     * Does nothing in this stub, unlike the real SDK, which starts here.
     */
    public void startWithOptions(Context context, WindAdOptions options) {
    }
}
