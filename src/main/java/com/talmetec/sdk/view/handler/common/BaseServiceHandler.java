/*
 * handleAd stores the response and its request before it calls onHandleAd. The dispatch helpers
 * tag every Event with that stored response, so callbacks the third-party SDK makes later are tied
 * to the right request. One instance keeps one response, and a second handleAd would replace it.
 */
package com.talmetec.sdk.view.handler.common;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.BaseAdHandler;

import java.util.List;

/**
 * A handler that loads with the response's valid config; it keeps the response and its request
 * for the subclass.
 */
public abstract class BaseServiceHandler extends BaseAdHandler {
    protected AdRequest adRequest;
    protected AdResponse adResponse;

    @Override
    public void handleAd(AdResponse adResponse, AdListeneable listener) throws AdSdkException {
        // Both fields are set before onHandleAd, because subclasses read adRequest there, for
        // example to get the activity.
        this.adResponse = adResponse;
        this.adRequest = adResponse.getClientRequest();
        onHandleAd(adResponse, listener, adResponse.getResponseData().getValidConfigBeans());
    }

    protected abstract void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) throws AdSdkException;

    protected void dispatch(String action) {
        // The event carries only the action and the response. Controllers choose what to do by the
        // action name.
        EventScheduler.dispatch(Event.obtain(action, adResponse));
    }

    /**
     * Sends the loaded feed ads.
     */
    protected void dispatchLoaded(List<NativeAdData> ads) {
        EventScheduler.dispatch(Event.obtain("loaded", adResponse, ads));
    }

    /**
     * The error records the response's data source, so the listener can tell which source failed.
     */
    protected void dispatchError(int code, String message) {
        EventScheduler.dispatch(Event.obtain("error", adResponse,
                new AdError(code, message, adResponse.getResponseData().getDataSource())));
    }
}
