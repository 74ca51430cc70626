package com.acos.ad;

import android.view.View;

import java.util.List;

/**
 * The contract between the ad channels, their SDK requesters and the app: the request config and
 * the listeners a requester reports through.
 */
public class ThirdSdkAdAssistant {

    /**
     * One placement's request settings, built by the channel from its placement.
     */
    public static class AdSdkConfig {
        private final String pid;
        private final String placementId;
        /**
         * Not range-checked here; the value is passed on as given.
         */
        private final int requesetNum;
        private final boolean open;
        /**
         * The only mutable field, so the app id can be set after construction.
         */
        private String appid;

        public AdSdkConfig(String pid, String appid, String placementId, int requesetNum, boolean open) {
            this.pid = pid;
            this.appid = appid;
            this.placementId = placementId;
            this.requesetNum = requesetNum;
            this.open = open;
        }

        /**
         * Whether a request may go out: only for an open config.
         */
        public static boolean isRequestAd(AdSdkConfig config, List<ThridSdkAdBean> adList) {
            // adList is not read; only the open flag decides, and a null config never requests.
            return config != null && config.isOpen();
        }

        public String getPid() {
            return pid;
        }

        public String getPlacementId() {
            return placementId;
        }

        public int getRequesetNum() {
            return requesetNum;
        }

        public boolean isOpen() {
            return open;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        @Override
        public String toString() {
            // The placement id and the request count are left out of the text.
            return "AdSdkConfig{pid=" + pid + ", appid=" + appid + ", open=" + open + "}";
        }
    }

    /**
     * Request telemetry. Response codes: 200 success, 201 cached, 2001 no data or splash error,
     * 2002 splash timeout, 2003 SDK load error, 2004 show failed, 2005 the request threw,
     * 2006 express render failed, 2007 express rendered ("1" when the listener took the view).
     */
    public interface RequestCallBack {
        void onRequset(AdSdkConfig config);

        void onRequset(AdSdkConfig config, int slotId, int sequence, int skipVideoClick);

        void onResponse(AdSdkConfig config, int code, String message);

        void onResponse(AdSdkConfig config, int slotId, int sequence, int code, String message, int extra);
    }

    public interface SdkRewardADListener {
        void onVideoCached(ThridSdkAdBean bean);

        void onADLoad(ThridSdkAdBean bean);

        void onError(ThridSdkAdBean bean, int code, String message);

        void onADShow(ThridSdkAdBean bean);

        void onADExpose(ThridSdkAdBean bean);

        void onRewardVerify(ThridSdkAdBean bean, boolean rewardVerify, int rewardAmount, String rewardName);

        void onADClick(ThridSdkAdBean bean);

        void onVideoComplete(ThridSdkAdBean bean);

        void onADClose(ThridSdkAdBean bean);

        void onVideoError(ThridSdkAdBean bean);

        void onSkippedVideo(boolean isOnChick, ThridSdkAdBean bean);
    }

    public interface SdkSplashADListener {
        void onNoAD(int code, String msg);

        void onADPresent();

        void onADClicked(boolean clickType4);

        void onADExposure();

        void onADDismissed();
    }

    public interface SdkExpressAdInteractionAd {
        void onInteractionAdLoad(ThridSdkAdBean ad);

        void onError(int code, String message);

        void onAdShow(ThridSdkAdBean ad);

        void onAdClicked(ThridSdkAdBean ad);

        void onAdDismiss(ThridSdkAdBean ad);

        /**
         * Returns true when the listener took the rendered view.
         */
        boolean onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
