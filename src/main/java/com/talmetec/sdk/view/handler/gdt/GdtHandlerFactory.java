/*
 * Builds the handler for each ad type served by this network. Splash handlers are picked by a bit
 * in the request, and feed handlers by the response's fill type. Banner, interstitial and
 * reward-video requests always get the same handler class. Each call returns a new instance, so no
 * handler state is shared between requests.
 */
package com.talmetec.sdk.view.handler.gdt;

import android.util.Log;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;
import com.talmetec.sdk.view.handler.gdt.activity.GdtNativeHandler;
import com.talmetec.sdk.view.handler.gdt.banner.GdtDownloadHandler;
import com.talmetec.sdk.view.handler.gdt.feedlist.GdtFeedListHandler;
import com.talmetec.sdk.view.handler.gdt.feedlist.TemplateFeedHandler;
import com.talmetec.sdk.view.handler.gdt.interstitial.GdtInterstitialHandler;
import com.talmetec.sdk.view.handler.gdt.splash.GdtSplashHandlerV8;
import com.talmetec.sdk.view.handler.gdt.splash.GdtSplashHandlerV9;

/**
 * 广点通Ad生成工厂
 */
public class GdtHandlerFactory extends AdHandlerFactoryAdapter {

    @Override
    protected AdHandler createSplashHandler(AdRequest request, ResponseData responseData) {
        BaseServiceHandler splashHandler;
        // The V9 splash handler is used when hasParameterBitValue reports true for key
        // com.sdk.key.ESP with 128; otherwise V8 is built.
        if (request.hasParameterBitValue("com.sdk.key.ESP", 128)) {
            Log.i("GDTADHDLERFCTRY","GDTSplashHandlerImplV9");
            splashHandler=new GdtSplashHandlerV9();
        } else {
            Log.i("GDTADHDLERFCTRY","GDTSplashHandlerImplV8New");
            splashHandler=new GdtSplashHandlerV8();
        }
        return splashHandler;
    }

    @Override
    protected AdHandler createBannerHandler(AdRequest request, ResponseData responseData) {
        return new GdtDownloadHandler();
    }

    @Override
    protected AdHandler createInformationFlowHandler(AdRequest request, ResponseData responseData) {
        // Stays null when the response is neither template nor self-render fill, so the caller
        // gets no feed handler. If both checks were true, the template handler wins because it is
        // tested first.
        AdHandler feedHandler = null;
        if (responseData.isTemplateFillType()) { //使用SDK内置的模板渲染
            feedHandler = new TemplateFeedHandler();
        } else if (responseData.isSelfRenderFillType()) { //使用客户端自定义渲染
            feedHandler = new GdtFeedListHandler();
        }
        return feedHandler;
    }

    @Override
    protected AdHandler createInterstitialHandler(AdRequest request, ResponseData responseData) {
        return new GdtInterstitialHandler();
    }

    @Override
    protected AdHandler createRewardVideoHandler(AdRequest request, ResponseData responseData) {
        return  new GdtNativeHandler();
    }
}
