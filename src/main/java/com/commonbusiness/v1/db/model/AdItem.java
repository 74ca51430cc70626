package com.commonbusiness.v1.db.model;

import org.json.JSONObject;

/**
 * One entry of an ad position's list. It is a placement, so the registry hands it to the
 * channels as it is.
 */
public class AdItem extends AdPlacement {
    /**
     * These fields have no setters; only fromJson fills them.
     */
    private String ads_access_method;
    private String view_id;
    private String ads_master;
    private String desc;
    private String ads_pos_name;
    private int ads_position;
    private BbAdApi bbAdApi;

    /**
     * An item from its JSON object, keys named as the fields.
     */
    public static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        // optString gives "" for a missing key, so the string fields are never null; missing ints
        // become 0.
        item.setAds_pid(json.optString("ads_pid"));
        item.setAds_pid_type(json.optInt("ads_pid_type"));
        item.setAds_appid(json.optString("ads_appid"));
        item.setAds_pos_id(json.optString("ads_pos_id"));
        // Request num 1 and open true match AdPlacement's field defaults, so a missing key changes
        // nothing.
        item.setAds_request_num(json.optInt("ads_request_num", 1));
        item.setAds_open(json.optBoolean("ads_open", true));
        item.ads_access_method = json.optString("ads_access_method");
        item.view_id = json.optString("view_id");
        item.ads_master = json.optString("ads_master");
        item.desc = json.optString("desc");
        item.ads_pos_name = json.optString("ads_pos_name");
        item.ads_position = json.optInt("ads_position");
        // bbAdApi stays null when the key is missing or not an object; inside it, a missing
        // adsMain or videoInfo stays null.
        JSONObject api = json.optJSONObject("bbAdApi");
        if (api != null) {
            item.bbAdApi = new BbAdApi();
            item.bbAdApi.adsMain = api.optJSONObject("adsMain");
            item.bbAdApi.videoInfo = api.optJSONObject("videoInfo");
        }
        return item;
    }

    public String getAds_access_method() {
        return ads_access_method;
    }

    public String getView_id() {
        return view_id;
    }

    public String getAds_master() {
        return ads_master;
    }

    public String getDesc() {
        return desc;
    }

    public String getAds_pos_name() {
        return ads_pos_name;
    }

    public int getAds_position() {
        return ads_position;
    }

    public BbAdApi getBbAdApi() {
        return bbAdApi;
    }

    /**
     * The ad an item delivered by the "api" access method carries: its main data and its video.
     */
    public static class BbAdApi {
        private JSONObject adsMain;
        private JSONObject videoInfo;

        public JSONObject getAdsMain() {
            return adsMain;
        }

        /**
         * The video to play: its "url".
         */
        public JSONObject getVideoInfo() {
            return videoInfo;
        }
    }
}
