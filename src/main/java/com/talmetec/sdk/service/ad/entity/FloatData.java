package com.talmetec.sdk.service.ad.entity;

import org.json.JSONException;

/**
 * The server's floating-ad data for a channel.
 */
public class FloatData extends JsonData {

    private FloatData(String json) throws JSONException {
        super(json);
    }

    /**
     * Throws JSONException when the text is not a JSON object. The private constructor leaves this
     * as the only way in.
     */
    public static FloatData build(String json) throws JSONException {
        return new FloatData(json);
    }
}
