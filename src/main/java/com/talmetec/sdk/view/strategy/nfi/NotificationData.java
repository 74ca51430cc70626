/*
 * Instances come only from fromJson, since the constructor is private; a JSONException thrown by
 * the JsonData constructor passes to the caller.
 */
package com.talmetec.sdk.view.strategy.nfi;

import com.talmetec.sdk.service.ad.entity.JsonData;

import org.json.JSONException;

/**
 * The server's notification (NFI) data.
 */
public class NotificationData extends JsonData {

    private NotificationData(String json) throws JSONException {
        super(json);
    }

    public static NotificationData fromJson(String json) throws JSONException {
        return new NotificationData(json);
    }
}
