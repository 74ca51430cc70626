package com.talmetec.sdk.client.banner;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;

/**
 * Hears a banner shown in the request's container.
 */
public interface BannerAdListener extends AdListeneable {
    /**
     * There is no loaded callback, because the banner goes straight into its container.
     */
    void onAdError(AdError adError);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
