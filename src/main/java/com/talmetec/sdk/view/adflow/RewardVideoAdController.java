/*
 * Drives one reward-video ad load. dispatchAd stores the caller's listener, or the EMPTY listener,
 * and passes the response to the handler. handleEvent then forwards the events registered in
 * getEventSet to RewardVideoAdListener.
 */
package com.talmetec.sdk.view.adflow;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.AdServiceRegistry;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 *
 * 激励视频广告控制器
 *
 */

public class RewardVideoAdController extends BaseAdController {
    final static String TAG = RewardVideoAdController.class.getSimpleName();
    /**
     * Set in dispatchAd and read by handleEvent; handleError does not use it.
     */
    private RewardVideoAdListener listener;

    private RewardVideoAdController(AdRequest adRequest) {
        super(adRequest);
    }

    public static boolean loadRewardVideo(AdRequest adRequest, AdListeneable adListeneable) {
        // Each call builds a fresh controller, so the listener state belongs to that single load.
        return new RewardVideoAdController(adRequest).load(adListeneable);
    }

    @Override
    public void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException {
        listener = (RewardVideoAdListener) getListenerOrDefault(adListeneable, RewardVideoAdListener.EMPTY);
        handler.handleAd(adResponse, adListeneable);
    }


    @Override
    public void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable) {
        // Uses the passed listener directly, so an error can be reported before dispatchAd assigns
        // the field. A null listener is ignored.
        if (adListeneable != null) {
            ((RewardVideoAdListener) adListeneable).onAdError(adError);
        }
    }

    @Override
    protected boolean handleEvent(final String event, final AdResponse response, Object obj) {
        // Returns true for every event, including names with no branch. "video_loaded" and
        // "video_cached" are accepted without any client callback.
        if ("error".equals(event)) {
            listener.onAdError((AdError) obj);
        } else if ("dismiss".equals(event)) {
            listener.onAdDismissed();
        } else if ("click".equals(event)) {
            listener.onAdClicked();
        } else if ("show".equals(event)) {
            listener.onAdShow();
        } else if ("exposure".equals(event)) {
            listener.onAdExposure();
        } else if ("video_reward".equals(event)) {
            // 奖励事件不回调
        } else if ("video_completed".equals(event)) {
            listener.onAdVideoCompleted();
        } else if ("video_loaded".equals(event)) {

        } else if ("video_cached".equals(event)) {

        }
        return true;
    }

    @Override
    protected EventChannel getEventSet() {
        // Starts from the shared base event set and adds the four video events, so handleEvent
        // receives these names along with those of the base set.
        return AdServiceRegistry.EventSetFactory.createBase()
                .add("video_reward")
                .add("video_completed")
                .add("video_loaded")
                .add("video_cached");
    }


}
