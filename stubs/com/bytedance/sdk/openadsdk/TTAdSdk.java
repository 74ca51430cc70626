// Stand-in for the CSJ ad SDK: plain loaders that answer on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager manager;

    private TTAdSdk() {
    }

    /**
     * This stub ignores the config, while the SDK applies it.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
        return manager;
    }

    /**
     * Null until init.
     */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
