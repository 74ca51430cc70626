package com.talmetec.api2.common;

import apimodel.ApiError;

import java.util.Map;

/**
 * The callbacks every api2 ad listener has: errors, the landing page's close-time report, and the
 * download questions and errors of an app ad.
 */
public interface BaseAdListener {

    void onError(ApiError error);

    /**
     * Stay time, click, move and page-load figures of the landing page, when it closes.
     */
    void onReport(Map<String, Long> extras);

    /**
     * Kept apart from onError, for failures of an app ad's download.
     */
    void onDownloadError(ApiError error);

    boolean isDownloadAllowed();

    boolean isInstallAllowed();
}
