package com.talmetec.sdk.debug;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.request.AdViewUtils;

import org.json.JSONObject;

/**
 * Dumps requests and answers under a header line, through the SDK log.
 */
public class DebugLogger {

    public static void logJson(JSONObject json, String header) {
        // This obeys the Logger switches, so nothing prints while they are off.
        Logger.printJson(AdViewUtils.formatJson(json), header);
    }

    public static void logObject(Object obj, String header) {
        // A null object is logged as "null".
        Logger.printJson(String.valueOf(obj), header);
    }
}
