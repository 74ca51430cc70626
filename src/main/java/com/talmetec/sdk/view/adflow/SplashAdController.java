package com.talmetec.sdk.view.adflow;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.AdServiceRegistry;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 * Splash ad controller: the splash shows in the request's container.
 */
public class SplashAdController extends BaseAdController {
    private SplashAdListener listener;

    private SplashAdController(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean loadSplash(AdRequest adRequest, SplashAdListener listener) {
        return new SplashAdController(adRequest).load(listener);
    }

    @Override
    public void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException {
        listener = (SplashAdListener) adListeneable;
        handler.handleAd(adResponse, adListeneable);
    }

    @Override
    public void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable) {
        if (adListeneable != null) {
            ((SplashAdListener) adListeneable).onAdError(adError);
        }
    }

    @Override
    protected boolean handleEvent(String event, AdResponse response, Object obj) {
        if ("error".equals(event)) {
            listener.onAdError((AdError) obj);
        } else if ("click".equals(event)) {
            listener.onAdClicked();
        } else if ("show".equals(event)) {
            listener.onAdShow();
        } else if ("exposure".equals(event)) {
            listener.onAdExposure();
        } else if ("dismiss".equals(event)) {
            listener.onAdDismissed();
        }
        return true;
    }

    @Override
    protected EventChannel getEventSet() {
        return AdServiceRegistry.EventSetFactory.createBase();
    }
}
