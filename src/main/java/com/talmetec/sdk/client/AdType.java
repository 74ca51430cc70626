package com.talmetec.sdk.client;

/**
 * The kind of ad slot a request asks for.
 */
public enum AdType {
    /**
     * Reordering these constants changes their ordinal() values and their compareTo order.
     */
    SPLASH, INFORMATION_FLOW, INTERSTITIAL, BANNER, REWARD_VIDEO, REWARD_VIDEO_DOWNLOAD, FULL_SCREEN_VIDEO
}
