package com.talmetec.api2.common;

/**
 * The kind of ad an api2 request loads.
 */
public enum ApiAdType {
    /**
     * UNKNOWN is the only value that names no kind of ad.
     */
    UNKNOWN, SPLASH, REWARD_VIDEO, INFORMATION_FLOW
}
