/*
 * Holds one third-party slot read from a server JSON object, where each absent key falls back to a
 * default. The copy constructor copies each field, so a caller can change the source, ad type or
 * slot id on the copy and leave the original as it was, since the strings it shares cannot change.
 */
package com.talmetec.sdk.service.ad.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One third-party slot the server offers for a code id: its source, app id and slot id, and the
 * limits of the feed cache.
 */
public class Sdk3rdConfig implements Serializable {
    private int source;
    private String adType;
    private String appId;
    private String slotId;
    private int feedlistRequestCount;
    private int feedlistMaxCacheSeconds;
    private int feedlistVideoMaxExposedCount;

    /**
     * Package-private, so only code in this package can build a config from JSON.
     */
    Sdk3rdConfig(JSONObject json) {
        // optInt returns the default when the key is absent or its value is not a number, so a
        // missing source reads as -1.
        source = json.optInt("source", -1);
        // optString gives an empty string, not null, for an absent key, so appId and slotId are
        // never null after parsing.
        adType = json.optString("ad_type");
        appId = json.optString("app_id");
        slotId = json.optString("slot_id");
        // With no value given, a feed request asks for one ad.
        feedlistRequestCount = json.optInt("feedlist_request_count", 1);
        // The default of 72000 seconds is 20 hours, or 72,000,000 ms once multiplied by 1000.
        feedlistMaxCacheSeconds = json.optInt("feedlist_max_cache_seconds", 72000);
        feedlistVideoMaxExposedCount = json.optInt("feedlist_video_max_exposed_count", 1);
    }

    /**
     * Setters exist only for source, ad type and slot id, so a copy is the way to hold a changed
     * slot beside the server's one.
     */
    public Sdk3rdConfig(Sdk3rdConfig other) {
        source = other.source;
        adType = other.adType;
        appId = other.appId;
        slotId = other.slotId;
        feedlistRequestCount = other.feedlistRequestCount;
        feedlistMaxCacheSeconds = other.feedlistMaxCacheSeconds;
        feedlistVideoMaxExposedCount = other.feedlistVideoMaxExposedCount;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getFeedlistRequestCount() {
        return feedlistRequestCount;
    }

    public int getFeedlistMaxCacheSeconds() {
        return feedlistMaxCacheSeconds;
    }

    public int getFeedlistVideoMaxExposedCount() {
        return feedlistVideoMaxExposedCount;
    }

    @Override
    public String toString() {
        return "Sdk3rdConfig{source=" + source + ", adType=" + adType + ", appId=" + appId + ", slotId=" + slotId
                + ", feedlistRequestCount=" + feedlistRequestCount + ", feedlistMaxCacheSeconds=" + feedlistMaxCacheSeconds
                + ", feedlistVideoMaxExposedCount=" + feedlistVideoMaxExposedCount + "}";
    }
}
