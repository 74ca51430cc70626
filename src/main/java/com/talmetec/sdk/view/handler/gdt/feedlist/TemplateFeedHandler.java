/*
 * Express ads are loaded with this handler as their listener, so every result comes back through
 * the callbacks below. onADLoaded wraps each returned view in a GdtNativeAdData, records it in
 * adsByView and dispatches the whole batch at once. onADExposure and onADClicked look the wrapper
 * up by its view and call that wrapper's listener. The map is the only state joining the two
 * phases, so an event for a view relies on onADLoaded having recorded that view first. No-ad goes
 * to dispatchError; render success and close are not forwarded.
 */
package com.talmetec.sdk.view.handler.gdt.feedlist;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the request's count of GDT express (template) ads and sends them with a "loaded" event;
 * each view's exposure and click reach the listener its ad was bound with.
 */
public class TemplateFeedHandler extends BaseServiceHandler implements NativeExpressADListener {
    /**
     * Keyed by the SDK's view object, because the express callbacks name the ad only by its view.
     */
    private final Map<NativeExpressADView, GdtNativeAdData> adsByView = new HashMap<>();

    @Override
    protected void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) {
        new NativeExpressAD(adRequest.getContext(), sdk3rdConfig.getAppId(), sdk3rdConfig.getSlotId(), this)
                .loadAD(adRequest.getAdRequestCount());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<NativeAdData> dataList = new ArrayList<>();
        for (NativeExpressADView view : views) {
            GdtNativeAdData data = new GdtNativeAdData(null, view, adResponse.getResponseData().getDataSource());
            adsByView.put(view, data);
            dataList.add(data);
        }
        dispatchLoaded(dataList);
    }

    @Override
    public void onNoAD(AdError error) {
        dispatchError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        adsByView.get(view).listener.onADExposed();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        adsByView.get(view).listener.onADClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
    }
}
