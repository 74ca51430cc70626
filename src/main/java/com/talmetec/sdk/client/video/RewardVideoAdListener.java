/*
 * Covers a reward video's error, click, show, exposure, dismissal and video completion.
 */
package com.talmetec.sdk.client.video;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;

/**
 * Hears a reward video, which the SDK shows as soon as it is loaded.
 */
public interface RewardVideoAdListener extends AdListeneable {
    void onAdError(AdError adError);

    void onAdDismissed();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdVideoCompleted();

    /**
     * A shared no-op listener whose six callbacks are empty. It is stateless, so it can stand in
     * for any request whose caller wants no reward video callbacks.
     */
    RewardVideoAdListener EMPTY = new RewardVideoAdListener() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdVideoCompleted() {
        }
    };
}
