package com.talmetec.sdk.service.ad.entity;

import java.io.Serializable;

/**
 * The server's image for the feed ad at the same index; it keeps the ad's own image URL.
 */
public class ReplaceImg implements Serializable {
    private final String imgUrl;
    /**
     * Null until setOldImgUrl is called. imgUrl is fixed at construction.
     */
    private String oldImgUrl;

    public ReplaceImg(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setOldImgUrl(String oldImgUrl) {
        this.oldImgUrl = oldImgUrl;
    }

    @Override
    public String toString() {
        return "ReplaceImg{imgUrl=" + imgUrl + ", oldImgUrl=" + oldImgUrl + "}";
    }
}
