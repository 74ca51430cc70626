package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * Loads and shows the ad of one response through its source, and tells of it through Events whose
 * arg1 is the response.
 */
public interface AdHandler {
    /**
     * Distinct from BaseAdController.ERROR_HANDLE_AD (100002), so a listener can tell a missing
     * handler from a handler that threw.
     */
    int ERROR_NO_HANDLER = 100001;

    void handleAd(AdResponse adResponse, AdListeneable listener) throws AdSdkException;

    /**
     * The handler of a response no source serves: it sends an "error" event.
     */
    AdHandler EXCEPTION_HANDLER = new AdHandler() {
        @Override
        public void handleAd(AdResponse adResponse, AdListeneable listener) {
            int dataSource = adResponse.getResponseData().getDataSource();
            // The failure is sent as an "error" event rather than thrown, so it goes through the
            // controller's retry policy like any other error.
            EventScheduler.dispatch(Event.obtain("error", adResponse,
                    new AdError(ERROR_NO_HANDLER, "no handler for data source " + dataSource, dataSource)));
        }

        @Override
        public String toString() {
            return "AdHandler_Exception";
        }
    };
}
