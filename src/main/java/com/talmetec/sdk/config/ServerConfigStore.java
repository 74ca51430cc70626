/*
 * Stores server-sent settings as strings in a concurrent map, filled from a JSON object but only
 * for keys listed in ServerExtConfigKeys. Values are parsed on each getInt call, and the
 * concurrent map allows loading and reading on different threads.
 */
package com.talmetec.sdk.config;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigStore {
    public final static ServerConfigStore instance = new ServerConfigStore();

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    /**
     * JSON keys outside ServerExtConfigKeys.keys are ignored. Entries are added or overwritten but
     * never removed, so a key missing from a later load keeps its old value.
     */
    protected void loadFromJson(JSONObject json) {
        if (json != null) {
            List<String> ExtConfigKeys = ServerExtConfigKeys.keys;
            ServerExtConfigKeys.logAll();

            String key;
            for (int i = 0, len = ExtConfigKeys.size(); i < len; i++) {
                key = ExtConfigKeys.get(i);
                if (!TextUtils.isEmpty(key)) {
                    if (json.has(key)) {
                        try {
                            values.put(key, json.getString(key));
                        } catch (JSONException e) {
                            // A failed read is only logged. The key stays unset or keeps its
                            // earlier value.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public int getInt(String key, int defaultValue) {
        // Example: a stored "12" returns 12. A stored "abc" logs the parse error and returns
        // defaultValue. An absent key returns defaultValue untouched.
        if (values.containsKey(key)) {
            String value = values.get(key);
            try {
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
