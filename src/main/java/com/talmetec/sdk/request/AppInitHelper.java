/*
 * Static helpers for app start-up: a blank-string test and set-up calls for third-party ad SDKs.
 * CSJ set-up is skipped, and only a log line is written, when AdConfig reports hook mode.
 */
package com.talmetec.sdk.request;

import android.content.Context;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.view.handler.factory.TTAdSdkHelper;
import com.baidu.mobads.AdView;

public class AppInitHelper {

    public static boolean isBlankString(String str) {
        // The literal text "null" also counts as blank; text made only of whitespace does not.
        return str == null || "null".equals(str) || str.length() == 0;
    }

    public static void setBaiduAppSid(Context context, String appSid) {
        AdView.setAppSid(context, appSid);
    }

    public static void initCsjAppId(Context applicationContext, String appId, String appName) {
        if (!AdConfig.getInstance().isHookCsj()) {
            TTAdSdkHelper.init(applicationContext,appId,appName);

        } else {
            Logger.i("proxyHook", "initCSJAppId hook enter");
        }
    }
}
