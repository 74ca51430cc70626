package com.talmetec.sdk.view.strategy;

import android.content.Context;

import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * The strategy of an ad the SDK draws in its own view.
 */
public class AdViewStrategy implements AdStrategy {
    private final AdResponse adResponse;
    private final Context context;

    /**
     * Both values are read only by toString.
     */
    public AdViewStrategy(AdResponse adResponse, Context context) {
        this.adResponse = adResponse;
        this.context = context;
    }

    @Override
    public String toString() {
        // This is the text the exposure log line in AdViewCacheManager prints.
        return "AdViewStrategy{response=" + adResponse + ", context=" + context + "}";
    }
}
