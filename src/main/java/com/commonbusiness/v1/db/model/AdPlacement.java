package com.commonbusiness.v1.db.model;

/**
 * One ad placement: the SDK code id (pid), its ad type number (pid type, e.g. 1001 for a CSJ
 * reward video), the SDK app id, and whether it may be requested.
 */
public class AdPlacement {
    /**
     * Null until set; AdItem.fromJson sets "" for a missing key.
     */
    private String ads_pid;
    private int ads_pid_type;
    private String ads_appid;
    private String ads_pos_id;
    /**
     * These defaults hold for a placement built without the setters: one ad per request, and open.
     */
    private int ads_request_num = 1;
    private boolean ads_open = true;

    public String getAds_pid() {
        return ads_pid;
    }

    public void setAds_pid(String ads_pid) {
        this.ads_pid = ads_pid;
    }

    public int getAds_pid_type() {
        return ads_pid_type;
    }

    public void setAds_pid_type(int ads_pid_type) {
        this.ads_pid_type = ads_pid_type;
    }

    public String getAds_appid() {
        return ads_appid;
    }

    public void setAds_appid(String ads_appid) {
        this.ads_appid = ads_appid;
    }

    public String getAds_pos_id() {
        return ads_pos_id;
    }

    public void setAds_pos_id(String ads_pos_id) {
        this.ads_pos_id = ads_pos_id;
    }

    public int getAds_request_num() {
        return ads_request_num;
    }

    public void setAds_request_num(int ads_request_num) {
        this.ads_request_num = ads_request_num;
    }

    public boolean isAds_open() {
        return ads_open;
    }

    public void setAds_open(boolean ads_open) {
        this.ads_open = ads_open;
    }
}
