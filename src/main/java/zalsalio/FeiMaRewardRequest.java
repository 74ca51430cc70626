/*
 * Starts a reward video load through an SDK and turns that SDK's listener events into calls on the
 * app's reward-ad listener and request callback. The app ID and secret are read from AdAppIdConfig
 * at request time. requestRewardVideoAd builds a listener, creates the SDK ad with it, and then
 * hands the ad back to that listener. On success the listener wraps the ad in FeiMaRewardAd and
 * passes that wrapper with every later event. Callback codes are 200 for loaded, 201 for cached,
 * 2003 for failed and 2005 for an exception during setup.
 */
package zalsalio;

import android.app.Activity;

import adconfig.AdAppIdConfig;

import com.acos.ad.ThirdSdkAdAssistant;
import com.mob68.ad.RewardVideoAd;
import com.mob68.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;

import adlog.AdLog;

/**
 * 激励广告
 */
public class FeiMaRewardRequest {
    private static final String TAG = "FeiMaSdkRequestImpl";

    public static String getAppId() {
        return AdAppIdConfig.feimaAppId;
    }

    public static String getSecret() {
        return AdAppIdConfig.feimaSecret;
    }


    /**
     * Returns false with no callback when the config is null or closed. Returns true once the SDK
     * ad object is created, which means the load has started, not finished.
     */
    public boolean requestRewardVideoAd(Activity activity, final ThirdSdkAdAssistant.AdSdkConfig adConfig, ThirdSdkAdAssistant.SdkRewardADListener adListener, ThirdSdkAdAssistant.RequestCallBack callBack) {
        if (AdLog.isDebug()) {
            AdLog.d(TAG, "requestRewardVideoAd : " + adConfig + " requesetNum : " + (adConfig == null ? "null" : adConfig.getRequesetNum()));
        }
        if (adConfig == null || !adConfig.isOpen()) {
            return false;
        }
        try {
            // The config gets the current app ID, and onRequset runs before the SDK object exists,
            // so the callback sees the request even if construction then throws.
            adConfig.setAppid(getAppId());
            if (callBack != null) {
                callBack.onRequset(adConfig);
            }
            RewardVideoListener rewardVideoListener = new RewardVideoListener(adConfig, adListener, callBack);
            RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, getAppId(), adConfig.getPid(), getSecret(), rewardVideoListener);
            // The listener needs this SDK ad reference to build its wrapper in onAdSuccess.
            rewardVideoListener.setRewardVideoAd(rewardVideoAd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                // Any exception, including one from the SDK constructor, is reported as 2005 with
                // its message, and the method returns false.
                callBack.onResponse(adConfig, 2005, e.getMessage());
            }
        }
        return false;
    }


    /**
     * Holds one request's config, listener and callback, plus the SDK ad and its wrapper. Every
     * SDK event goes to the app listener, but only load, cache and failure also reach the request
     * callback. The app listener is called without a null check, so adListener must be non-null.
     */
    private class RewardVideoListener implements IRewardVideoAdListener {
        private ThirdSdkAdAssistant.AdSdkConfig adConfig;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        private ThirdSdkAdAssistant.RequestCallBack callback;
        RewardVideoAd rewardVideoAd;
        private FeiMaRewardAd zalsaLio;

        public RewardVideoListener(ThirdSdkAdAssistant.AdSdkConfig adConfig, ThirdSdkAdAssistant.SdkRewardADListener rewardAdListener, ThirdSdkAdAssistant.RequestCallBack callback) {
            this.adConfig = adConfig;
            this.callback = callback;
            this.listener = rewardAdListener;
        }

        public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
            this.rewardVideoAd = rewardVideoAd;
        }

        @Override
        public void onAdSuccess() {
            AdLog.d("IRewardVideoAdListener", "onAdSuccess");
            // zalsaLio stays null until this runs, so failure, cache or click callbacks arriving
            // earlier pass null to the listener.
            zalsaLio = new FeiMaRewardAd(rewardVideoAd, adConfig.getPid());
            listener.onADLoad(zalsaLio);
            if (callback != null) {
                callback.onResponse(adConfig, 200, "onADLoad");
            }
        }

        @Override
        public void onAdFailed(String message) {
            AdLog.e("IRewardVideoAdListener", "onAdFailed : " + message);
            listener.onError(zalsaLio, 2003, message);
            if (callback != null) {
                callback.onResponse(adConfig, 2003, message);
            }

        }

        @Override
        public void onAdClick(long l) {
            AdLog.d("IRewardVideoAdListener", "onAdClick : " + l);
            listener.onADClick(zalsaLio);
        }

        @Override
        public void onVideoPlayStart() {
            AdLog.d("IRewardVideoAdListener", "onVideoPlayStart");
            // The start of playback counts as both show and exposure.
            listener.onADShow(zalsaLio);
            listener.onADExpose(zalsaLio);
        }

        @Override
        public void onAdPreSuccess() {
            AdLog.d("IRewardVideoAdListener", "onAdPreSuccess");
            listener.onVideoCached(zalsaLio);
            if (callback != null) {
                callback.onResponse(adConfig, 201, "onVideoCached");
            }
        }

        @Override
        public void onVideoPlayComplete() {
            AdLog.d("IRewardVideoAdListener", "onVideoPlayComplete");
            listener.onVideoComplete(zalsaLio);
            // Completion alone triggers the reward report, passing true, 0 and null; the SDK's own
            // onReward map is only logged.
            listener.onRewardVerify(zalsaLio, true, 0, null);
        }

        @Override
        public void onVideoPlayError(String message) {
            AdLog.e("IRewardVideoAdListener", "onVideoPlayError : " + message);
            listener.onVideoError(zalsaLio);
        }

        @Override
        public void onVideoPlayClose(long l) {
            AdLog.d("IRewardVideoAdListener", "onVideoPlayClose : " + l);
            listener.onADClose(zalsaLio);
        }

        /**
         * Landing page open and close events are only logged and reach neither the listener nor
         * the callback.
         */
        @Override
        public void onLandingPageOpen() {
            AdLog.d("IRewardVideoAdListener", "onLandingPageOpen");
        }

        @Override
        public void onLandingPageClose() {
            AdLog.d("IRewardVideoAdListener", "onLandingPageClose");
        }

        @Override
        public void onReward(HashMap<String, String> hashMap) {
            AdLog.d("IRewardVideoAdListener", "onReward " + hashMap.toString());
        }
    }

}
