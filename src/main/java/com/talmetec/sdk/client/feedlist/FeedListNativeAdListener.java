/*
 * Gets either an error or the list of loaded feed ads for one request.
 */
package com.talmetec.sdk.client.feedlist;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.NativeAdData;

import java.util.List;

/**
 * Hears the feed ads of a request.
 */
public interface FeedListNativeAdListener extends AdListeneable {
    void onAdError(AdError adError);

    void onAdLoaded(List<NativeAdData> adList);

    /**
     * A stateless no-op listener that drops both callbacks. One shared instance can stand in
     * wherever a listener is required but no caller wants the results.
     */
    FeedListNativeAdListener EMPTY = new FeedListNativeAdListener() {
        @Override
        public void onAdError(AdError adError) {
        }

        @Override
        public void onAdLoaded(List<NativeAdData> adList) {
        }
    };
}
