/*
 * Loads a GDT reward video with the config's app id and slot id, then shows it as soon as GDT
 * reports it loaded, without waiting for the caller. Each GDT callback becomes an event for the
 * stored response: "video_loaded", "show", "exposure", "video_completed", "video_reward", "click",
 * "dismiss", or "error" with GDT's code and message.
 */
package com.talmetec.sdk.view.handler.gdt.activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.common.BaseServiceHandler;

/**
 * Loads a GDT reward video and shows it over the request's activity as soon as it is loaded.
 */
public class GdtNativeHandler extends BaseServiceHandler implements RewardVideoADListener {
    /**
     * Kept so onADLoad can show the same ad object that was loaded.
     */
    private RewardVideoAD rewardVideoAD;

    @Override
    protected void onHandleAd(AdResponse adResponse, AdListeneable listener, Sdk3rdConfig sdk3rdConfig) {
        // Built on the request's activity, the one the video is shown over.
        rewardVideoAD = new RewardVideoAD(adRequest.getActivity(), sdk3rdConfig.getAppId(), sdk3rdConfig.getSlotId(), this);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        // "video_loaded" is sent first, then showAD runs at once.
        dispatch("video_loaded");
        rewardVideoAD.showAD();
    }

    @Override
    public void onADShow() {
        dispatch("show");
    }

    @Override
    public void onADExpose() {
        dispatch("exposure");
    }

    @Override
    public void onVideoComplete() {
        dispatch("video_completed");
    }

    @Override
    public void onReward() {
        // The reward gets its own event, apart from completion, so the two can be told apart.
        dispatch("video_reward");
    }

    @Override
    public void onADClick() {
        dispatch("click");
    }

    @Override
    public void onADClose() {
        dispatch("dismiss");
    }

    @Override
    public void onError(AdError error) {
        dispatchError(error.getErrorCode(), error.getErrorMsg());
    }
}
