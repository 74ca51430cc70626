package com.talmetec.sdk.request;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.config.ServerExtConfigKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class AdViewUtils {

    /**
     * Indents JSON text (or a JSONObject) for the log; anything else is returned as text.
     */
    public static String formatJson(Object json) {
        // Null becomes "null", and surrounding whitespace is trimmed from what is returned.
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                // A parse failure falls through to the catch, which returns the trimmed text.
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Exception e) {
            // not JSON after all: logged as it is
        }
        return text;
    }

    /**
     * The ext-parameter key of a request's value: the key as given, the one
     * AdRequest.Builder.appendParameter writes.
     */
    public static String getParameterKey(AdRequest request, String key) {
        return key;
    }

    /**
     * The server switches the SDK reads.
     */
    public static List<String> getNames() {
        // Returns the keys list itself. Changes made through it also change what
        // NfiConfig.toString prints.
        return ServerExtConfigKeys.keys;
    }

    /**
     * The system properties that point a debug build at another server and key.
     */
    public static List<String> getDebugNames() {
        // A new fixed-size list on every call. Adding to it throws.
        return Arrays.asList("ad.server", "ad.aes.key");
    }
}
