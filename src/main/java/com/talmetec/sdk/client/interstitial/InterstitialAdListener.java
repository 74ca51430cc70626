/*
 * Covers an interstitial's error, click, show, exposure and dismissal, and the start and end of
 * its video.
 */
package com.talmetec.sdk.client.interstitial;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;

/**
 * Hears an interstitial, which the SDK shows over the activity as soon as it is loaded.
 */
public interface InterstitialAdListener extends AdListeneable {
    void onAdError(AdError adError);

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();

    void onAdVideoComplete();

    void onAdVideoPlay();

    /**
     * A shared no-op listener whose seven callbacks do nothing. It holds no state, so one instance
     * can serve every request that needs a listener but wants no callbacks.
     */
    InterstitialAdListener EMPTY = new InterstitialAdListener() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoComplete() {
        }

        @Override
        public void onAdVideoPlay() {
        }
    };
}
