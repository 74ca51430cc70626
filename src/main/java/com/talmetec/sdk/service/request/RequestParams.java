package com.talmetec.sdk.service.request;

import android.content.Context;
import android.os.Build;

import com.talmetec.sdk.common.data.DataProvider;
import com.talmetec.sdk.config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

import apimodel.ApiDeviceInfo;

/**
 * The common body of the SDK's server requests: SDK and system versions, and, once DataProvider
 * holds a context, the app's package and the device info.
 */
public class RequestParams {

    /**
     * Each call builds a new object, so the caller may add its own fields.
     */
    public static JSONObject build() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("sdk_version", AdConfig.getInstance().getSdkVersion());
        params.put("os_type", 1);
        params.put("os_version", Build.VERSION.RELEASE);
        // Milliseconds at build time, so no two builds are sure to match.
        params.put("ts", System.currentTimeMillis());
        Context context = DataProvider.getContext();
        // Without a context, package_name and device are left out, not sent as null.
        if (context != null) {
            params.put("package_name", context.getPackageName());
            params.put("device", new ApiDeviceInfo().toJson(context));
        }
        return params;
    }
}
