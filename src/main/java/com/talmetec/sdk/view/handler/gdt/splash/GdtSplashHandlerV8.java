/*
 * onHandleAd wraps every splash callback in one ForwardingSplashListener and hands it, with the
 * request's activity and container, to fetchAndShow. That method is the single step subclasses
 * replace to pick a GDTSplashCompat entry point, while the listener wiring stays here.
 */
package com.talmetec.sdk.view.handler.gdt.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;

/**
 * Shows a GDT splash in the request's container through GDTSplashCompat, with the SDK's own skip
 * view; the request's timeout is the fetch delay.
 */
public class GdtSplashHandlerV8 extends BaseServiceHandler {

    @Override
    protected void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) {
        // Events are sent by name: show, exposure, click and dismiss.
        fetchAndShow(adRequest.getActivity(), adRequest.getAdContainer(), sdk3rdConfig, new GDTSplashCompat.ForwardingSplashListener() {
            @Override
            public void onADPresent() {
                dispatch("show");
            }

            @Override
            public void onADExposure() {
                dispatch("exposure");
            }

            @Override
            public void onADClicked() {
                dispatch("click");
            }

            @Override
            public void onADDismissed() {
                dispatch("dismiss");
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad is reported as an error carrying the SDK's own code and message, not as a
                // named event.
                dispatchError(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
    }

    /**
     * Returns GDTSplashCompat's result unchanged; V9 overrides only this call and keeps the same
     * listener.
     */
    protected boolean fetchAndShow(Activity activity, ViewGroup container, Sdk3rdConfig config,
                                   GDTSplashCompat.ForwardingSplashListener listener) {
        return GDTSplashCompat.fetchAndShowInNoView(activity, container, config.getAppId(), config.getSlotId(),
                listener, adRequest.getTimeoutMs());
    }
}
