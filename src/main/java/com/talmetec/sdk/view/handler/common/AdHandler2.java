package com.talmetec.sdk.view.handler.common;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.BaseAdHandler;

/**
 * A handler that loads with the response's valid config, reading the request (adContext) and the
 * config (sdkConfig) from its fields.
 */
public abstract class AdHandler2 extends BaseAdHandler {
    protected AdRequest adContext;
    protected Sdk3rdConfig sdkConfig;

    @Override
    public void handleAd(AdResponse adResponse, AdListeneable listener) throws AdSdkException {
        // Both fields are set before loadAD, so the subclass's callbacks can read them. A second
        // handleAd overwrites them.
        adContext = adResponse.getClientRequest();
        // Only the one valid config is used, not the full list.
        sdkConfig = adResponse.getResponseData().getValidConfigBeans();
        loadAd(adResponse, listener, sdkConfig);
    }

    /**
     * The events the handler sends; null when it sends none.
     */
    protected abstract EventChannel getEvent();

    protected abstract void loadAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdkConfig) throws AdSdkException;
}
