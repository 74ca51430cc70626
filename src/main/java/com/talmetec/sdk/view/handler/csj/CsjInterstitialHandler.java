/*
 * Loads and shows one interstitial ad through the openadsdk library. loadAndShow sets up the SDK
 * app id, builds a loader and a one-ad slot from sdkConfig, then starts an asynchronous load. On
 * success the ad is shown at once on the adContext activity. On any failure, an "error" event
 * carrying the response and an AdError is dispatched through EventScheduler.
 */
package com.talmetec.sdk.view.handler.csj;

import android.app.Activity;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.request.AppInitHelper;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.adflow.BaseAdController;
import com.talmetec.sdk.view.handler.common.AdHandler2;
import com.talmetec.sdk.view.handler.factory.TTAdSdkHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

public class CsjInterstitialHandler extends AdHandler2 {

    /**
     * Returns no channel; this handler reports errors through EventScheduler.dispatch instead.
     */
    @Override
    protected EventChannel getEvent() {
        return null;
    }

    @Override
    protected void loadAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdkConfig) throws AdSdkException {
        // Only the response is passed on, for the error event; loadAndShow reads the adContext and
        // sdkConfig fields for the rest.
        loadAndShow(adResponse);
    }

    /**
     * Reports true without releasing anything, since no ad object is kept in a field.
     */
    @Override
    public boolean recycle() {
        return true;
    }

    /**
     * Needs adContext and sdkConfig already set on the base handler. The app id must be
     * initialised before getAdManager is used on the next lines.
     */
    public void loadAndShow(final AdResponse adResponse){
        Activity activity = adContext.getActivity();
        //step2:初始化sdk
        AppInitHelper.initCsjAppId(activity, sdkConfig.getAppId(), "示例应用");
        //step3:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdkHelper.getAdManager().createAdNative(activity);
        //step4:申请部分权限
        TTAdSdkHelper.getAdManager().requestPermissionIfNecessary(activity);
        //step5:创建插屏广告请求参数AdSlot
        AdSlot adSlot;

        // Exceptions from building the slot or starting the load are logged and sent as an error
        // event, so loadAd never rethrows them.
        try {
            // The slot id comes from the third-party config, and exactly one ad is requested.
            adSlot = new AdSlot.Builder()
                    .setCodeId(sdkConfig.getSlotId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
            //step6:加载广告,加载成功后在onInteractionAdLoad回调中展示
            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Load errors go out as an error event, which the retry policy or the listener takes.
                    Logger.i("CSJInterstitialHandlerImpl", "onError enter , code = " + code + " , message = " + message);
                    // The library's own code and message go into the AdError unchanged, tagged
                    // with the response's data source.
                    EventScheduler.dispatch(Event.obtain("error", adResponse, new AdError(code, message, adResponse.getResponseData().getDataSource())));
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                    Logger.i("CSJInterstitialHandlerImpl", "onInteractionAdLoad enter");
                    // The loaded ad is shown straight away on the activity captured before the
                    // load, and is not stored for later.
                    ttInteractionAd.showInteractionAd(activity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("CSJInterstitialHandlerImpl", "onInteractionAdLoad exception = " + e.getMessage());
            // The exception has no library code, so the generic ERROR_HANDLE_AD code is used, with
            // the exception message.
            EventScheduler.dispatch(Event.obtain("error", adResponse, new AdError(BaseAdController.ERROR_HANDLE_AD, e.getMessage(), adResponse.getResponseData().getDataSource())));
        }
    }
}
