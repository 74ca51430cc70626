/*
 * Starts Mintegral reward-video loads and turns the SDK's callbacks into calls on the shared
 * ThirdSdkAdAssistant listener and request callback. requestRewardVideoAd initializes the SDK
 * once, creates a handler for the config's placement and pid, attaches a
 * RewardVideoListenerAdapter and calls load. When the video has loaded, the adapter wraps the
 * handler in a MintegralRewardAd and hands it to the reward listener, then forwards exposure,
 * click, completion, reward and close events. The request callback receives status codes: 200 on
 * load, 2003 on load failure, 2004 on show failure, and 2005 when starting the request throws.
 */
package video.yixia.tv.ad.mintegral;

import android.content.Context;

import com.acos.ad.ThirdSdkAdAssistant;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Map;

import adconfig.AdAppIdConfig;
import adlog.AdLog;

/**
 * 广告数据请求实现类
 */

public class MintegralRewardAdRequest   {

    private static final String TAG = "MintegralAdRequestImpl";

    /**
     * SDK 是否成功初始化标识
     */
    private volatile static boolean sdkInitialized = false;

    public static String getAppId() {
        return AdAppIdConfig.mintegralAppId;
    }

    public static String getAppKey() {
        return AdAppIdConfig.mintegralKey;
    }

    /**
     * SDK 初始化
     */
    public static void initSdk(Context context) {
        if (!sdkInitialized) {
            try {
                // 初始化ADSDK
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, String> map = sdk.getMTGConfigurationMap(getAppId(), getAppKey());
                sdk.init(map, context);
                sdkInitialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true once load has been started. It returns false with no callback when the config
     * is null or not open, and false after an onResponse with 2005 when setup throws.
     * rewardADListener must be non-null because the adapter calls it without checks, while
     * requestCallBack may be null.
     */
    public boolean requestRewardVideoAd(final Context context, final ThirdSdkAdAssistant.AdSdkConfig adSdkConfig,
                                        final ThirdSdkAdAssistant.SdkRewardADListener rewardADListener,
                                        final ThirdSdkAdAssistant.RequestCallBack requestCallBack) {
        if (AdLog.isDebug()) {
            AdLog.debug(TAG, (adSdkConfig == null ? "null" : adSdkConfig.getPid()) + "  requestRewardVideoAd : " + adSdkConfig);
        }
        boolean resultFlag = false;

        if (null != adSdkConfig && adSdkConfig.isOpen()) {
            if (requestCallBack != null) {
                // onRequset is reported before any SDK work, so every request that passes the open
                // check is announced even if it then fails.
                requestCallBack.onRequset(adSdkConfig);
            }
            try {
                initSdk(context);
                MTGRewardVideoHandler mtgRewardVideoHandler = new MTGRewardVideoHandler(context,
                        adSdkConfig.getPlacementId(), adSdkConfig.getPid());
                mtgRewardVideoHandler.setRewardVideoListener(new RewardVideoListenerAdapter(context,
                        adSdkConfig, rewardADListener, requestCallBack, mtgRewardVideoHandler));
                mtgRewardVideoHandler.load();
                resultFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (requestCallBack != null) {
                    requestCallBack.onResponse(adSdkConfig, 2005,e.getMessage());
                }
            }
        }
        return resultFlag;
    }


    /**
     * One adapter is made per request. It keeps the handler so that the ad it builds can show that
     * same loaded video.
     */
    private class RewardVideoListenerAdapter implements RewardVideoListener {

        /**
         * Stays null until onVideoLoadSuccess, so a load failure passes null as the ad to onError.
         */
        private MintegralRewardAd ad;
        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.RequestCallBack requestCallBack;
        private ThirdSdkAdAssistant.SdkRewardADListener rewardListener;
        private MTGRewardVideoHandler handler;
        private Context context;

        public RewardVideoListenerAdapter(Context context,
                                          ThirdSdkAdAssistant.AdSdkConfig config,
                                          ThirdSdkAdAssistant.SdkRewardADListener rewardListener,
                                          ThirdSdkAdAssistant.RequestCallBack requestCallBack,
                                          MTGRewardVideoHandler handler) {
            this.context = context;
            this.config = config;
            this.requestCallBack = requestCallBack;
            this.rewardListener = rewardListener;
            this.handler = handler;
        }

        /**
         * @param placementId 广告位id
         * @param unitId      广告id
         */
        @Override
        public void onLoadSuccess(String placementId, String unitId) {
            // Only logs here; the ad is handed out once the video itself has loaded, in
            // onVideoLoadSuccess.
            AdLog.error(TAG, placementId + " onLoadSuccess:  " + unitId);
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            AdLog.error(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
            // Each successful video load creates a new MintegralRewardAd. onADLoad and
            // onVideoCached are sent together because the video is already available.
            ad = new MintegralRewardAd(handler, config.getPid());
            rewardListener.onADLoad(ad);
            rewardListener.onVideoCached(ad);
            if (requestCallBack != null) {
                requestCallBack.onResponse(config, 200, "onADLoad");
            }
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            AdLog.error(TAG, "onVideoLoadFail errorMsg:" + errorMsg);
            rewardListener.onError(ad, 2003, errorMsg);
            if (requestCallBack != null) {
                requestCallBack.onResponse(config, 2003, "code: 2003 message: " + errorMsg);
            }
        }

        @Override
        public void onShowFail(String errorMsg) {
            AdLog.error(TAG, "onShowFail=" + errorMsg);
            rewardListener.onError(ad, 2004, errorMsg);
            if (requestCallBack != null) {
                requestCallBack.onResponse(config, 2004, "code: 2004 message: " + errorMsg);
            }
        }

        @Override
        public void onAdShow() {
            AdLog.error(TAG, "onAdShow");
            rewardListener.onADExpose(ad);
        }

        /**
         * @param isCompleteView 视频是否播完整
         */
        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmout) {
            AdLog.error(TAG, "onAdClose rewardinfo :"
                    + "RewardName:" + rewardName
                    + "RewardAmout:" + rewardAmout
                    + " isCompleteView：" + isCompleteView);
            // The float reward amount is truncated to int, so 2.7 becomes 2. Reward verification
            // is sent before onADClose.
            rewardListener.onRewardVerify(ad, isCompleteView, (int) rewardAmout, rewardName);
            rewardListener.onADClose(ad);
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            AdLog.error(TAG, "onVideoAdClicked");
            rewardListener.onADClick(ad);
        }

        @Override
        public void onVideoComplete(String placementId, String unitId) {
            AdLog.error(TAG, "onVideoComplete");
            rewardListener.onVideoComplete(ad);
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            AdLog.error(TAG, "onEndcardShow");
        }
    }

}
