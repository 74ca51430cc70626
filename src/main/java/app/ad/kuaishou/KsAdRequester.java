/*
 * Requests Kuaishou reward and full-screen video ads and turns the SDK's callbacks into calls on
 * the app's shared ad listener and request callback. Each request method initializes the SDK if
 * needed, converts the config's pid into an AdScene and hands the load to the SDK with a new inner
 * callback object. That callback keeps the request's config and listeners, wraps the first loaded
 * ad in a bean, registers itself as that ad's interaction listener and then forwards play, click,
 * close and reward events with the bean. The request callback sees onRequset, then onResponse with
 * 200 and the eCPM on success, 2003 on a failed or empty load, or 2005 when setting up the request
 * throws.
 */
package app.ad.kuaishou;

import android.content.Context;
import android.support.annotation.Nullable;

import com.acos.ad.ThirdSdkAdAssistant;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

import tv.yixia.bobo.R;

public class KsAdRequester {

    private static final String logTag = "KsSdkAdRequestImpl";
    /**
     * Shared by every requester instance. It is set only after KsAdSDK.init returns, so an init
     * that throws leaves it false and the next request tries again.
     */
    private static volatile boolean initialized = false;

    public static String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }


    public static String getAppId() {
        return adconfig.AdAppIdConfig.kuaishouAppId;
    }

    /**
     * Both request methods call this before each load, so callers need not initialize ahead of
     * time. After the first success it does nothing. The app name comes from the app's string
     * resources and the debug flag from AdLog.
     */
    public static void initSdk(Context context) {
        if (!initialized) {
            KsAdSDK.init(
                    context,
                    new SdkConfig.Builder()
                            .appId(getAppId())
                            .appName(context.getString(R.string.app_name))
                            .showNotification(true) //是否显示下载通知
                            .debug(adlog.AdLog.isDebug())
                            .build()
            );
            initialized = true;
        }
    }

    /**
     * Returns true once the load has been handed to the SDK; the result then arrives later through
     * KsRewardAdCallback. False means nothing was started, either because config is null or not
     * open, or because setup threw.
     */
    public boolean requestRewardVideoAd(final Context context, final ThirdSdkAdAssistant.AdSdkConfig config,
                                        final ThirdSdkAdAssistant.SdkRewardADListener listener, final ThirdSdkAdAssistant.RequestCallBack reqCallBack) {
        if (adlog.AdLog.isDebug()) {
            adlog.AdLog.d(logTag, "requestRewardVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        // A null or closed config returns false without touching reqCallBack, so the caller gets
        // neither onRequset nor onResponse.
        if (config != null && config.isOpen()) {
            // Stamps the Kuaishou app id onto the config before it is passed to onRequset and any
            // later onResponse.
            config.setAppid(getAppId());
            try {
                if (reqCallBack != null) {
                    // onRequset is sent before init and pid parsing, so a failure below still
                    // produces onRequset followed by onResponse with 2005.
                    reqCallBack.onRequset(config);
                }
                initSdk(context);
                // The pid must parse as a long: "12345" becomes scene 12345, while "abc" throws
                // NumberFormatException, which the catch turns into a 2005 response and a false
                // return.
                AdScene adScene = new AdScene(Long.valueOf(config.getPid()));
                // A fresh callback per request holds this request's config and listeners for the
                // SDK's asynchronous replies.
                KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new KsRewardAdCallback(context, config, listener, reqCallBack));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (reqCallBack != null) {
                    reqCallBack.onResponse(config, 2005, e.getMessage());
                }
            }
        }
        return false;
    }





    /**
     * Same flow and return rules as requestRewardVideoAd, but loads a full-screen video ad and
     * routes its events through KsFullScreenAdCallback.
     */
    public boolean requestFullScreenVideoAd(final Context context, final ThirdSdkAdAssistant.AdSdkConfig config,
                                        final ThirdSdkAdAssistant.SdkRewardADListener listener, final ThirdSdkAdAssistant.RequestCallBack reqCallBack) {
        if (adlog.AdLog.isDebug()) {
            adlog.AdLog.d(logTag, "requestRewardVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        if (config != null && config.isOpen()) {
            config.setAppid(getAppId());
            try {
                if (reqCallBack != null) {
                    reqCallBack.onRequset(config);
                }
                initSdk(context);
                AdScene adScene = new AdScene(Long.valueOf(config.getPid()));
                KsAdSDK.getAdManager().loadFullScreenVideoAd(adScene, new KsFullScreenAdCallback(context, config, listener, reqCallBack));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                if (reqCallBack != null) {
                    reqCallBack.onResponse(config, 2005, e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Acts as the load listener and, once an ad arrives, as that ad's interaction listener, so
     * load and playback events for one request share the same adBean.
     */
    private class KsFullScreenAdCallback implements IAdRequestManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener{
        private Context context;
        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.RequestCallBack callBack;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        /**
         * Null until onFullScreenVideoAdLoad gets an ad; an error reported before then reaches
         * listener.onError with a null bean.
         */
        private KsFullScreenAdBean adBean;

        public KsFullScreenAdCallback(Context context, ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener listener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String msg) {
            adlog.AdLog.e(logTag, "onError code : " + code + " message : " + msg);
            // listener is called here without a null check, so callers must pass a non-null
            // listener.
            listener.onError(adBean, code, msg);
            if (callBack != null) {
                // The SDK's own code and message go into the text; the request callback itself
                // always receives 2003 for a failed load.
                callBack.onResponse(config, 2003, "code: " + code + " message: " + msg);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<com.kwad.sdk.export.i.KsFullScreenVideoAd> list) {
            KsFullScreenVideoAd fullScreenAd = null;
            // Only the first ad in the list is used; a null or empty list leaves fullScreenAd null
            // and takes the error branch.
            if (adutil.AdListUtils.isEmpty(list) == false) {
                fullScreenAd = list.get(0);
            }
            if (fullScreenAd != null) {
                adlog.AdLog.d(logTag, "onRewardVideoAdLoad : " + fullScreenAd.getECPM());
                // Registering this object makes the ad's later click, dismiss and playback events
                // arrive in the methods below.
                fullScreenAd.setFullScreenVideoAdInteractionListener(this);
                adBean = new KsFullScreenAdBean(fullScreenAd, config.getPid());
                listener.onADLoad(adBean);
                // onADLoad and onVideoCached are both sent at once, as soon as the ad arrives.
                listener.onVideoCached(adBean);
                if (callBack != null) {
                    callBack.onResponse(config, 200, String.valueOf(fullScreenAd.getECPM()));
                }
            } else {
                // An empty load goes through onError with code 2001, so the listener sees 2001
                // while the request callback sees 2003 with "code: 2001" in its message.
                onError(2001, "onRewardVideoAdLoad is null");
            }
        }

        @Override
        public void onAdClicked() {
            adlog.AdLog.e(logTag, "onAdClicked");
            listener.onADClick(adBean);
        }

        @Override
        public void onPageDismiss() {
            adlog.AdLog.e(logTag, "onPageDismiss");
            listener.onADClose(adBean);
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            adlog.AdLog.e(logTag, "onVideoPlayError code : " + code + " extra : " + extra);
            listener.onVideoError(adBean);
        }

        @Override
        public void onVideoPlayEnd() {
            adlog.AdLog.e(logTag, "onVideoPlayEnd");
            listener.onVideoComplete(adBean);
            // This class reports a reward only here, right after onVideoComplete, using the same
            // true, 0, null arguments the reward callback sends on verification.
            listener.onRewardVerify(adBean, true, 0, null);
        }

        /**
         * Playback start counts as both show and expose, sent in that order with the current
         * adBean.
         */
        @Override
        public void onVideoPlayStart() {
            adlog.AdLog.e(logTag, "onVideoPlayStart");
            if (listener != null) {
                listener.onADShow(adBean);
            }

            if (listener != null) {
                listener.onADExpose(adBean);
            }
        }

        @Override
        public void onSkippedVideo() {
            // The skip flag is always true when the SDK reports a skip.
            listener.onSkippedVideo(true, adBean);
        }

    }


    /**
     * Mirrors KsFullScreenAdCallback for reward video ads, except that a reward is reported only
     * when the SDK calls onRewardVerify, not when playback ends.
     */
    private class KsRewardAdCallback implements IAdRequestManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
        private Context context;
        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.RequestCallBack callBack;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        /**
         * Set in onRewardVideoAdLoad; any event that arrives before a successful load passes null.
         */
        private KsRewardAdBean adBean;

        public KsRewardAdCallback(Context context, ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener listener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String msg) {
            adlog.AdLog.e(logTag, "onError code : " + code + " message : " + msg);
            listener.onError(adBean, code, msg);
            if (callBack != null) {
                callBack.onResponse(config, 2003, "code: " + code + " message: " + msg);
            }
        }

        @Override
        public void onRewardVideoAdLoad(@Nullable List<com.kwad.sdk.export.i.KsRewardVideoAd> list) {
            KsRewardVideoAd reward = null;
            // Takes only the first ad; a null or empty list goes to onError with 2001.
            if (adutil.AdListUtils.isEmpty(list) == false) {
                reward = list.get(0);
            }
            if (reward != null) {
                adlog.AdLog.d(logTag, "onRewardVideoAdLoad : " + reward.getECPM());
                reward.setRewardAdInteractionListener(this);
                // The bean keeps the SDK ad and pid so the caller can later show it through
                // showRewardVideoAd.
                adBean = new KsRewardAdBean(reward, config.getPid());
                listener.onADLoad(adBean);
                listener.onVideoCached(adBean);
                if (callBack != null) {
                    callBack.onResponse(config, 200, String.valueOf(reward.getECPM()));
                }
            } else {
                onError(2001, "onRewardVideoAdLoad is null");
            }
        }

        @Override
        public void onAdClicked() {
            adlog.AdLog.e(logTag, "onAdClicked");
            listener.onADClick(adBean);
        }

        @Override
        public void onPageDismiss() {
            adlog.AdLog.e(logTag, "onPageDismiss");
            listener.onADClose(adBean);
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            adlog.AdLog.e(logTag, "onVideoPlayError code : " + code + " extra : " + extra);
            listener.onVideoError(adBean);
        }

        @Override
        public void onVideoPlayEnd() {
            adlog.AdLog.e(logTag, "onVideoPlayEnd");
            listener.onVideoComplete(adBean);
        }

        @Override
        public void onVideoPlayStart() {
            adlog.AdLog.e(logTag, "onVideoPlayStart");
            if (listener != null) {
                listener.onADShow(adBean);
            }

            if (listener != null) {
                listener.onADExpose(adBean);
            }
        }

        @Override
        public void onRewardVerify() {
            adlog.AdLog.e(logTag, "onRewardVerify");
            // The SDK's verification is passed on as true with 0 and null, the same fixed
            // arguments the full-screen callback uses at playback end.
            listener.onRewardVerify(adBean, true, 0, null);
        }
    }

}
