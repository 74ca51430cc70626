/*
 * Both methods return an Appender, so calls can be chained.
 */
package com.talmetec.sdk.common.helper;

import org.json.JSONObject;

/**
 * Collects named fields.
 */
public interface Appender {
    Appender append(String key, String value);

    Appender append(JSONObject json);
}
