package com.talmetec.sdk.service.ad.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server data kept as the decrypted JSON object it came in.
 */
public class JsonData {
    private final JSONObject json;

    /**
     * Throws when the text is not a JSON object.
     */
    protected JsonData(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    @Override
    public String toString() {
        // No separator is added, so this prints as FloatData{"a":1}.
        return getClass().getSimpleName() + json;
    }
}
