/*
 * Chooses banner, feed, interstitial and reward-video handlers the same way GdtHandlerFactory
 * does. Every splash request, however, gets a NormalSplashHandler without any look at the request
 * or response. A new handler is built on each call.
 */
package com.talmetec.sdk.view.handler.splash2;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;
import com.talmetec.sdk.view.handler.gdt.activity.GdtNativeHandler;
import com.talmetec.sdk.view.handler.gdt.banner.GdtDownloadHandler;
import com.talmetec.sdk.view.handler.gdt.feedlist.GdtFeedListHandler;
import com.talmetec.sdk.view.handler.gdt.feedlist.TemplateFeedHandler;
import com.talmetec.sdk.view.handler.gdt.interstitial.GdtInterstitialHandler;
import com.talmetec.sdk.view.handler.splash.normal.NormalSplashHandler;

public class SplashHandlerFactory extends AdHandlerFactoryAdapter {

    @Override
    protected AdHandler createSplashHandler(AdRequest request, ResponseData responseData) {
        return new NormalSplashHandler();
    }

    @Override
    protected AdHandler createBannerHandler(AdRequest request, ResponseData  responseData) {
         return new GdtDownloadHandler();
    }

    @Override
    protected AdHandler createInformationFlowHandler(AdRequest request, ResponseData responseData) {
        // Template fill is tested first, so it wins if both flags are set. A response with neither
        // yields null and no feed handler.
        if (responseData.isTemplateFillType()) {
            return new TemplateFeedHandler();
        } else if (responseData.isSelfRenderFillType()) {
            return new GdtFeedListHandler();
        } else {
            return null;
        }
    }

    @Override
    protected AdHandler createInterstitialHandler(AdRequest request, ResponseData  responseData) {
         return new GdtInterstitialHandler();
    }

    @Override
    protected AdHandler createRewardVideoHandler(AdRequest request, ResponseData  responseData) {
        return new GdtNativeHandler();
    }
}
