package com.talmetec.sdk.common.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Collects fields into one JSONObject. Neither append calls the other, so a subclass may route
 * its overrides back to super.
 */
public class JsonAppender implements Appender {
    protected final JSONObject fields = new JSONObject();

    @Override
    public Appender append(String key, String value) {
        // In org.json, a null value removes the key, so append(key, null) deletes an earlier field
        // of that name.
        put(key, value);
        return this;
    }

    /**
     * Copies every field of json, overwriting fields of the same name.
     */
    @Override
    public Appender append(JSONObject json) {
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt does not throw, and every key returned by keys() has a value.
                put(key, json.opt(key));
            }
        }
        return this;
    }

    protected void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            // A rejected field, such as a null name or NaN, is logged and dropped, and appending
            // carries on.
            e.printStackTrace();
        }
    }
}
