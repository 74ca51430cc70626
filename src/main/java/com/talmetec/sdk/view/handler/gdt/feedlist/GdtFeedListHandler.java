/*
 * Asks GDT for as many native ads as the request's count. Each returned ad is wrapped as a
 * self-render GdtNativeAdData, and the whole list goes out in one "loaded" event. If GDT has no
 * ad, an "error" event is sent with its code and message.
 */
package com.talmetec.sdk.view.handler.gdt.feedlist;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the request's count of GDT native ads for the app's own views and sends them with a
 * "loaded" event.
 */
public class GdtFeedListHandler extends BaseServiceHandler implements NativeAD.NativeAdListener {

    @Override
    protected void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) {
        // Uses the request's context rather than its activity, since these ads are shown in the
        // app's own views.
        new NativeAD(adRequest.getContext(), sdk3rdConfig.getAppId(), sdk3rdConfig.getSlotId(), this)
                .loadAD(adRequest.getAdRequestCount());
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        List<NativeAdData> dataList = new ArrayList<>();
        for (NativeADDataRef ad : ads) {
            // The null express view makes each wrapper self-render, and each one carries the
            // response's data source.
            dataList.add(new GdtNativeAdData(ad, null, adResponse.getResponseData().getDataSource()));
        }
        // All ads go out in one event. In the controller, a "loaded" event stops the request from
        // hearing any more events.
        dispatchLoaded(dataList);
    }

    @Override
    public void onNoAD(AdError error) {
        dispatchError(error.getErrorCode(), error.getErrorMsg());
    }
}
