package com.talmetec.sdk.service.ad.entity;

import org.json.JSONException;

/**
 * The server's install info for a channel.
 */
public class InstallInfo extends JsonData {

    private InstallInfo(String json) throws JSONException {
        super(json);
    }

    /**
     * Throws JSONException when the text is not a JSON object. The private constructor leaves this
     * as the only way in.
     */
    public static InstallInfo build(String json) throws JSONException {
        return new InstallInfo(json);
    }
}
