package com.talmetec.sdk.debug;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.request.AdViewUtils;

import org.json.JSONObject;

/**
 * Dumps requests and answers under a header line, through the SDK log.
 */
public class DebugLogger {
    static final String TAG = "DebugLogger";

    public static void logJson(JSONObject json, String header) {
        Logger.i(TAG, header + "\n" + AdViewUtils.formatJson(json));
    }

    public static void logObject(Object obj, String header) {
        Logger.i(TAG, header + "\n" + obj);
    }
}
