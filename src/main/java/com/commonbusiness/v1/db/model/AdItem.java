package com.commonbusiness.v1.db.model;

/**
 * One entry of an ad position's list. It is a placement, so the registry hands it to the
 * channels as it is.
 */
public class AdItem extends AdPlacement {
    private String ads_access_method;
    private String view_id;
    private String ads_master;
    private String desc;
    private String ads_pos_name;
    private int ads_position;
    private BbAdApi bbAdApi;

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
        private Object adsMain;
        private Object videoInfo;

        public Object getAdsMain() {
            return adsMain;
        }

        public Object getVideoInfo() {
            return videoInfo;
        }
    }
}
