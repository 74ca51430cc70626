/*
 * Loads a banner or a splash through BaseAdController and turns the controller's events into
 * listener calls. loadSplash wraps a splash listener in a BannerAdListener that forwards each of
 * the five calls, so the same code handles both. dispatchAd stores the listener before the handler
 * starts loading, and handleEvent uses that stored listener for every later event.
 */
package com.talmetec.sdk.view.adflow;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.AdServiceRegistry;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 * Controller of the ads shown in the request's container: a banner or a splash. A splash listener
 * hears through the banner listener's calls of the same names.
 */
public class ContainerAdController extends BaseAdController {
    /**
     * Set only in dispatchAd. handleEvent reads it for each event after that.
     */
    private BannerAdListener listener;

    /**
     * Private, so each load builds its own controller through loadBanner or loadSplash.
     */
    private ContainerAdController(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean loadBanner(AdRequest adRequest, BannerAdListener listener) {
        return new ContainerAdController(adRequest).load(listener);
    }

    /**
     * A null splash listener is passed on as null. The load still runs, and handleError then skips
     * the error call.
     */
    public static boolean loadSplash(AdRequest adRequest, final SplashAdListener listener) {
        return new ContainerAdController(adRequest).load(listener == null ? null : new BannerAdListener() {
            @Override
            public void onAdError(AdError adError) {
                listener.onAdError(adError);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdExposure() {
                listener.onAdExposure();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }
        });
    }

    @Override
    public void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException {
        // The cast needs a BannerAdListener, which loadSplash's wrapper provides. The listener is
        // stored before handleAd so events raised during loading can reach it.
        listener = (BannerAdListener) adListeneable;
        handler.handleAd(adResponse, adListeneable);
    }

    @Override
    public void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable) {
        // With no listener, as in loadSplash(request, null), a failed server answer or a dispatch
        // failure is dropped.
        if (adListeneable != null) {
            ((BannerAdListener) adListeneable).onAdError(adError);
        }
    }

    @Override
    protected boolean handleEvent(String event, AdResponse response, Object obj) {
        // An "error" event carries its AdError in obj, as BaseServiceHandler.dispatchError builds
        // it. Actions such as "loaded" or "video_loaded" match no branch here.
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
        // True for every action, whether or not a branch matched.
        return true;
    }

    @Override
    protected EventChannel getEventSet() {
        return AdServiceRegistry.EventSetFactory.createBase();
    }
}
