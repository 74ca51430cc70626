/*
 * Asks GDT for one express ad and renders the first view it returns. When rendering succeeds, it
 * sends "show" and hands the view to the subclass's show. The view's later exposure, click and
 * close callbacks become "exposure", "click" and "dismiss" events for the stored response. A GDT
 * failure becomes an "error" event that carries GDT's code and message.
 */
package com.talmetec.sdk.view.handler.gdt;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;

import java.util.List;

/**
 * Loads one GDT express ad, renders it and has the subclass show it; the view's exposure, click
 * and close become the events of the ad.
 */
public abstract class GdtExpressHandler extends BaseServiceHandler implements NativeExpressADListener {

    @Override
    protected void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) {
        // loadAD(1) asks for a single ad, which matches onADLoaded rendering only the first view.
        new NativeExpressAD(adRequest.getActivity(), sdk3rdConfig.getAppId(), sdk3rdConfig.getSlotId(), this).loadAD(1);
    }

    /**
     * Puts the rendered view on screen.
     */
    protected abstract void show(NativeExpressADView view);

    @Override
    public void onNoAD(AdError error) {
        dispatchError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // Only the first view is rendered. onRenderSuccess then goes on to showing it.
        views.get(0).render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        // "show" is sent before the subclass puts the view on screen.
        dispatch("show");
        show(view);
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        dispatch("exposure");
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        dispatch("click");
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        // In the controller, a "dismiss" event stops the request from hearing any more events.
        dispatch("dismiss");
    }
}
