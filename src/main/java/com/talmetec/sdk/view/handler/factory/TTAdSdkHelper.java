package com.talmetec.sdk.view.handler.factory;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the CSJ SDK under an app id and hands out its ad manager.
 */
public class TTAdSdkHelper {

    public static void init(Context applicationContext, String appId, String appName) {
        // The app id and name are passed as given.
        TTAdSdk.init(applicationContext, new TTAdConfig.Builder().appId(appId).appName(appName).build());
    }

    /**
     * Null until the SDK is started.
     */
    public static TTAdManager getAdManager() {
        // Straight from TTAdSdk; nothing is cached here.
        return TTAdSdk.getAdManager();
    }
}
