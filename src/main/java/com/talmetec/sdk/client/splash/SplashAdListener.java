package com.talmetec.sdk.client.splash;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;

/**
 * Hears a splash ad shown in the request's container.
 */
public interface SplashAdListener extends AdListeneable {
    /**
     * As with banners, there is no loaded callback, because the splash goes straight into its
     * container.
     */
    void onAdError(AdError adError);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
