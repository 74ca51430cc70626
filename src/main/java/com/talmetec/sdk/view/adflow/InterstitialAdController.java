/*
 * Drives one interstitial ad load. dispatchAd stores the caller's listener, or the EMPTY listener,
 * and hands the response to the handler. handleEvent then turns the event names registered in
 * getEventSet into the matching InterstitialAdListener calls.
 */
package com.talmetec.sdk.view.adflow;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 *
 * 插屏广告控制器
 *
 */

public class InterstitialAdController extends BaseAdController {
    static final String TAG = InterstitialAdController.class.getSimpleName();
    /**
     * handleEvent reads this field, so callbacks go to the listener chosen by the latest
     * dispatchAd call.
     */
    private InterstitialAdListener listener;

    private InterstitialAdController(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected boolean shouldSkipCache() {
        return false;
    }

    @Override
    protected boolean handleEvent(final String event, final AdResponse response, Object obj) {
        // Registered names with no branch here, such as "request", produce no callback. The method
        // returns false for every event.
        if ("error".equals(event)) {
            listener.onAdError((AdError) obj);
        } else if ("click".equals(event)) {
            listener.onAdClicked();
        } else if ("dismiss".equals(event)) {
            listener.onAdDismissed();
        } else if ("exposure".equals(event)) {
            listener.onAdExposure();
        } else if ("show".equals(event)) {
            listener.onAdShow();
        } else if ("video_completed".equals(event)) {
            listener.onAdVideoComplete();
        } else if ("video_play".equals(event)) {
            listener.onAdVideoPlay();
        }

        return false;
    }


    @Override
    protected EventChannel getEventSet() {
        return EventChannel.create().add("request").add("click").add("error")
                .add("show").add("exposure").add("dismiss")
                .add("video_play").add("video_completed");
    }

    /**
     * Each call builds a fresh controller, so the listener state belongs to that single load.
     */
    public static boolean loadInterstitial(AdRequest adRequest, AdListeneable adListeneable) {
        return new InterstitialAdController(adRequest).load(adListeneable);
    }


    @Override
    public void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException {
        listener = (InterstitialAdListener) getListenerOrDefault(adListeneable, InterstitialAdListener.EMPTY);
        handler.handleAd(adResponse, adListeneable);
    }


    @Override
    public void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable) {
        // Uses the passed listener rather than the field, so an error can be reported before
        // dispatchAd assigns it. A null listener is ignored.
        if (adListeneable != null) {
            ((InterstitialAdListener) adListeneable).onAdError(adError);
        }
    }

}
