/*
 * Wraps a third-party ad SDK behind the app's own request methods for splash, full-screen video,
 * reward video, native express and interaction ads. Each public request method logs, checks a gate
 * on the AdSdkConfig, reports onRequset to the RequestCallBack, builds an AdSlot from the config's
 * pid and hands it to a TTAdNative from initAdManager together with an inner listener. Those inner
 * listeners later turn SDK callbacks into calls on the app's listener interfaces and into numeric
 * codes on the RequestCallBack: 200 on a load, 2001 to 2003 on failures reported by the SDK, and
 * 2005 when building or sending the request throws. Results arrive through those listeners, so a
 * true return only means the request was handed to the SDK, not that an ad was filled.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant.AdSdkConfig;
import com.acos.ad.ThirdSdkAdAssistant.RequestCallBack;
import com.acos.ad.ThirdSdkAdAssistant.SdkExpressAdInteractionAd;
import com.acos.ad.ThirdSdkAdAssistant.SdkRewardADListener;
import com.acos.ad.ThirdSdkAdAssistant.SdkSplashADListener;
import com.acos.ad.ThridSdkAdBean;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import adconfig.AdAppIdConfig;
import adlog.AdLog;
import ad.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TtAdRequester {

    private static final String TAG = "TTSdkADRequestImpl";
    /**
     * Read and set only by getAdManager; initAdManager and the request methods neither consult nor
     * update it. Being volatile, a write made on one thread is seen by the next read on another.
     */
    private static volatile boolean adManagerInitialized;


    /**
     * initAdManager always uses this static id, while getAdManager takes its id from its caller.
     */
    public static String getAppId() {
        return AdAppIdConfig.csjAppId;
    }

    public static String getSdkVersion() {
        // Calls getAdManager twice and returns the literal text "null" when no manager exists, so
        // callers get a string rather than a null reference.
        return TTAdSdk.getAdManager() != null ? TTAdSdk.getAdManager().getSDKVersion() : "null";
    }

    /**
     * A fresh config is built on every init. The texture view is chosen on API levels above 19,
     * debug mode follows AdLog.isDebug and multi-process support is off; the remaining numeric
     * options are passed as they stand.
     */
    private static TTAdConfig buildAdConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(Build.VERSION.SDK_INT > 19)
                .appName(AppUtils.getAppName(context))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(AdLog.isDebug())
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Runs initAdManager for its side effect of initialising the SDK; the TTAdNative it creates is
     * not returned or kept.
     */
    public static void initNativeAd(Context context) {
        initAdManager(context).createAdNative(context);
    }

    public static TTAdManager initAdManager(Context context) {
        // Unlike getAdManager this calls TTAdSdk.init on every call. Every request method goes
        // through here, so each request re-runs init with the id from getAppId.
        return TTAdSdk.init(context, buildAdConfig(context, getAppId()));
    }

    public static TTAdManager getAdManager(Context context, String appId) {
        // initialise the SDK only once; later calls reuse the existing manager
        if (!adManagerInitialized) {
            TTAdSdk.init(context, buildAdConfig(context, appId));
            // The flag is set only after init returns, so if init throws, the next call tries
            // again. Once set, later calls ignore their appId and get the manager made with the
            // first one.
            adManagerInitialized = true;
        }
        return TTAdSdk.getAdManager();
    }


    /**
     * Gated on a non-null, open config, unlike the splash and express requests, which use
     * AdSdkConfig.isRequestAd. Returns true once loadFullScreenVideoAd is called, and false when
     * gated off or when setup throws, in which case the callback gets 2005 with the exception
     * message.
     */
    public boolean requestFullScreenVideoAd(Context context, AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
        if (AdLog.isDebug()) {
            AdLog.d(TAG, "requestTTFullScreenVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        if (config != null && config.isOpen()) {
            if (callBack != null) {
                // Here onRequset runs outside the try, so an exception thrown by the callback
                // itself reaches the caller instead of becoming a 2005 response.
                callBack.onRequset(config);
            }
            try {
                TTAdNative mTTAdNative = initAdManager(context).createAdNative(context);
                // Only the pid comes from the config; the image size 1080 by 1920 and orientation
                // value 1 are fixed.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.getPid())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                // The listener keeps context, config, listener and callBack; every later outcome
                // of this request is reported through it.
                mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoListener(context, config, listener, callBack));

                return true;
            } catch (Exception e) {
                if (AdLog.isDebug()) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onResponse(config, 2005, e.getMessage());
                }
                return false;
            }
        } else {
            if (AdLog.isDebug()) {
                AdLog.e(TAG, "requestTTFullScreenVideoAd isRequestAd=======false========");
            }
        }
        return false;
    }


    /**
     * Same gate and return rules as requestFullScreenVideoAd, but onRequset runs inside the try,
     * so an exception from the callback is reported back to it as 2005 and false is returned.
     */
    public boolean requestRewardVideoAd(Context context, AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
        if (AdLog.isDebug()) {
            AdLog.d(TAG, "requestTTRewardVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        if (config != null && config.isOpen()) {
            try {
                if (callBack != null) {
                    callBack.onRequset(config);
                }
                TTAdNative mTTAdNative = initAdManager(context).createAdNative(context);

                // Reward name, amount 3, user id and media extra are fixed literals, not taken
                // from the config; only the pid varies per request.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.getPid())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币")
                        .setRewardAmount(3)
                        .setUserID("user123")
                        .setMediaExtra("media_extra")
                        .setOrientation(1)
                        .build();
                mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoListener(context, config, listener, callBack));
                return true;
            } catch (Exception e) {
                if (AdLog.isDebug()) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onResponse(config, 2005, e.getMessage());
                }
                return false;
            }
        } else {
            if (AdLog.isDebug()) {
                AdLog.e(TAG, "requestTTRewardVideoAd isRequestAd=======false========");
            }
        }
        return false;
    }

    /**
     * The Activity is used only for the finishing check when the ad loads; the SDK itself is set
     * up with the application context. Returns true when the load is sent and false when gated off
     * or when anything thrown during setup, Errors included, is caught.
     */
    public boolean fetchSplashAd(Activity activity
            , ViewGroup adContainer
            , View skipContainer
            , long fetchDelay
            , AdSdkConfig config
            , SdkSplashADListener listener
            , int imageAcceptedSizeWidth, int imageAcceptedSizeHeight
            , RequestCallBack callBack) {

        if (AdLog.isDebug()) {
            AdLog.d(TAG, "fetchSplashAD : " + (config == null ? "null" : config.getPid()));
        }
        // Passes null where loadNativeExpressAd passes its ad list.
        if (!AdSdkConfig.isRequestAd(config, null)) {
            if (AdLog.isDebug()) {
                AdLog.e(TAG, "fetchSplashAD isRequestAd=======false========");
            }
        } else {
            try {
                if (callBack != null) {
                    callBack.onRequset(config);
                }
                // Both init and createAdNative receive the application context, not the Activity.
                TTAdNative mTTAdNative = initAdManager(activity.getApplicationContext()).createAdNative(activity.getApplicationContext());

                // The accepted image size comes from the caller; unlike the video slots no
                // orientation is set.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.getPid())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(imageAcceptedSizeWidth, imageAcceptedSizeHeight)
                        .build();
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Logged regardless of debug mode, unlike the debug-gated logs of the
                        // request methods.
                        AdLog.e(TAG, "fetchSplashAD onError code ：" + code + " message : " + message);
                        if (callBack != null) {
                            // The SDK code and message are joined with " : ", so code 5 with
                            // message "x" reaches the callback as "5 : x" under status 2001.
                            callBack.onResponse(config, 2001, code + " : " + message);
                        }
                        if (listener != null) {
                            // The listener gets the raw SDK code, while the callback always gets
                            // 2001.
                            listener.onNoAD(code, message);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        AdLog.d(TAG, "fetchSplashAD onTimeout");
                        if (callBack != null) {
                            // A timeout carries no SDK code, so 2002 is reported to both the
                            // callback and the listener.
                            callBack.onResponse(config, 2002, "onTimeout");
                        }
                        if (listener != null) {
                            listener.onNoAD(2002, "onTimeout");
                        }
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        AdLog.d(TAG, "fetchSplashAD onSplashAdLoad ： " + ad);
                        // If the ad, container or activity is missing, or the activity is
                        // finishing, the ad is dropped and only the listener hears of it, with
                        // 2003; the callback gets no response for this request in this branch.
                        if (ad == null || adContainer == null || activity == null || activity.isFinishing()) {
                            if (listener != null) {
                                // Each failing condition appends its own text, so a null ad with a
                                // finishing activity gives "ttSplashAd == null
                                // activity.isFinishing()".
                                String desc = "";
                                if (ad == null) {
                                    desc = desc + ("ttSplashAd == null");
                                }
                                if (adContainer == null) {
                                    desc = desc + ("  adContainer == null");
                                }
                                if (activity == null) {
                                    desc = desc + ("  activity == null，");
                                }
                                if (activity.isFinishing()) {
                                    desc = desc + ("  activity.isFinishing()");
                                }
                                listener.onNoAD(2003, desc);
                            }
                            return;
                        }
                        final View splashView = ad.getSplashView();
                        // Clearing first leaves the splash view as the container's only child; any
                        // earlier content is discarded.
                        adContainer.removeAllViews();
                        adContainer.addView(splashView);
                        // With the SDK countdown turned off, onADDismissed in this class is
                        // reached only from onAdSkip and onAdTimeOver of
                        // SplashInteractionListener.
                        ad.setNotAllowSdkCountdown();
                        ad.setSplashInteractionListener(new SplashInteractionListener(listener));
                        if (callBack != null) {
                            // Success is reported only after the view is attached and the
                            // interaction listener installed, and before onADPresent.
                            callBack.onResponse(config, 200, "");
                        }
                        if (listener != null) {
                            listener.onADPresent();
                        }
                    }

                }, (int) fetchDelay);
                // True means the load was sent; the outcome arrives later on the anonymous
                // listener.
                return true;
            } catch (Throwable e) {
                // The stack trace is printed whether or not debug mode is on.
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onResponse(config, 2005, e.getMessage());
                }
            }
        }
        return false;
    }


    /**
     * One instance is made per splash ad that loads and shown, adapting SDK interaction events to
     * the SdkSplashADListener; being an inner class it also holds a reference to its
     * TtAdRequester.
     */
    private class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
        private SdkSplashADListener listener;

        public SplashInteractionListener(SdkSplashADListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdClicked(View view, int type) {
            AdLog.log(TAG, "fetchSplashAD onAdClicked");
            if (listener != null) {
                // Passes whether the click type equals 4; every other type value gives false.
                listener.onADClicked(type == 4);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            AdLog.log(TAG, "fetchSplashAD onAdShow : " + type);
            if (listener != null) {
                // The type is logged but not forwarded to the listener.
                listener.onADExposure();
            }
        }

        @Override
        public void onAdSkip() {
            AdLog.log(TAG, "fetchSplashAD onAdSkip : ");
            if (listener != null) {
                // Skip and time-over both map to onADDismissed, so the listener cannot tell the
                // two apart.
                listener.onADDismissed();
            }
        }

        @Override
        public void onAdTimeOver() {
            AdLog.log(TAG, "fetchSplashAD onAdTimeOver ");
            if (listener != null) {
                listener.onADDismissed();
            }
        }
    }


    /**
     * Each returned ad is rendered at once with no interaction listener and appended to the
     * caller's adList, so that list grows in place. The context given to loadNativeExpressAd must
     * be an Activity, or the cast throws a ClassCastException.
     */
    private class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
        private Context context;
        private RequestCallBack callBack;
        private AdSdkConfig config;
        /**
         * If the caller passed null, this field is replaced by a new list that only this listener
         * holds.
         */
        private List<ThridSdkAdBean> adList;

        public ExpressAdListener(Context context, AdSdkConfig config, List<ThridSdkAdBean> adList, RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.adList = adList;
        }

        @Override
        public void onError(int code, String message) {
            if (callBack != null) {
                callBack.onResponse(config, 2003, code + "  " + message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list != null && list.size() > 0) {
                // A list created here is not visible to the caller, whose reference stays null.
                if (adList == null) {
                    adList = new ArrayList<ThridSdkAdBean>();
                }
                for (TTNativeExpressAd ad : list) {
                    ExpressAdWrapper wrapper = new ExpressAdWrapper(ad, config, callBack);
                    // Each ad is rendered with no interaction callback before it is added.
                    wrapper.render((Activity) context, null);
                    adList.add(wrapper);
                }
                if (callBack != null) {
                    // The message is the number of ads the SDK returned, so three ads give "3".
                    callBack.onResponse(config, 200, list == null ? "0" : list.size() + "");
                }
            } else {
                if (callBack != null) {
                    // A null or empty result gives 2001, while an SDK error in onError gives 2003.
                    callBack.onResponse(config, 2001, "response data is null");
                }
            }
        }
    }


    /**
     * Returns false at once when isRequestAd refuses the config and list; the number of ads asked
     * for comes from config.getRequesetNum.
     */
    public boolean loadNativeExpressAd(Context context, List<ThridSdkAdBean> adList, AdSdkConfig config, RequestCallBack callBack) {
        if (AdLog.isDebug()) {
            AdLog.d(TAG, "loadNativeExpressAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }

        if (!AdSdkConfig.isRequestAd(config, adList)) {
            if (AdLog.isDebug()) {
                AdLog.e(TAG, "isRequestAd===============");
            }
            return false;
        }
        try {
            if (callBack != null) {
                callBack.onRequset(config);
            }
            TTAdNative mTTAdNative = initAdManager(context).createAdNative(context);
            int expressViewWidth = 335;
            // 335 times 0.75 gives a height of 251.25. The width sent below is the literal 335, so
            // changing expressViewWidth alone does not change the accepted width.
            float expressViewHeight = (float) (expressViewWidth * 0.75);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(config.getPid())
                    .setSupportDeepLink(true)
                    .setAdCount(config.getRequesetNum())
                    .setExpressViewAcceptedSize(335, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();


            mTTAdNative.loadNativeExpressAd(adSlot, new ExpressAdListener(context, config, adList, callBack));
            return true;
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                e.printStackTrace();
            }
            if (callBack != null) {
                callBack.onResponse(config, 2005, e.getMessage());
            }
        }
        return false;

    }


    /**
     * Asks for exactly one express ad at 350 by 350; same gate, onRequset placement and return
     * rules as requestRewardVideoAd.
     */
    public boolean requestInteractionAd(Context context, AdSdkConfig config, SdkExpressAdInteractionAd interactionAd, RequestCallBack callBack) {
        if (AdLog.isDebug()) {
            AdLog.d(TAG, "requestTTInteractionAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        if (config != null && config.isOpen()) {
            try {
                if (callBack != null) {
                    callBack.onRequset(config);
                }
                TTAdNative mTTAdNative = initAdManager(context).createAdNative(context);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(config.getPid())
                        .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(350, 350)
                            .setImageAcceptedSize(640, 320)
                            .build();
                // This listener casts the context to Activity when it renders, so an Activity
                // context is needed once an ad arrives.
                mTTAdNative.loadInteractionExpressAd(adSlot, new InteractionExpressListener(context, config, interactionAd, callBack));

                return true;
            } catch (Exception e) {
                if (AdLog.isDebug()) {
                    e.printStackTrace();
                }
                if (callBack != null) {
                    callBack.onResponse(config, 2005, e.getMessage());
                }
                return false;
            }
        } else {
            if (AdLog.isDebug()) {
                AdLog.e(TAG, "requestTTInteractionAd isRequestAd=======false========");
            }
        }
        return false;
    }


    private class InteractionExpressListener implements TTAdNative.NativeExpressAdListener {
        private Context context;
        private SdkExpressAdInteractionAd interactionAd;
        private RequestCallBack callBack;
        private AdSdkConfig config;

        public InteractionExpressListener(Context context, AdSdkConfig config, SdkExpressAdInteractionAd interactionAd, RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.interactionAd = interactionAd;
        }


        @Override
        public void onError(int code, String message) {
            // The callback gets 2003 with code and message joined by two spaces, while
            // interactionAd gets the raw SDK code.
            if (callBack != null) {
                callBack.onResponse(config, 2003, code + "  " + message);
            }
            if (interactionAd != null) {
                interactionAd.onError(code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list is reported as 2001 to both the callback and interactionAd, and
            // nothing is rendered.
            if (list == null || list.isEmpty()) {
                if (callBack != null) {
                    callBack.onResponse(config, 2001, "response data is null");
                }
                if (interactionAd != null) {
                    interactionAd.onError(2001, "response data is null");
                }
                return;
            }
            // Only the first ad is used; any others in the list are ignored.
            TTNativeExpressAd ad = list.get(0);
            if (callBack != null) {
                // Success is reported before rendering, so the callback has already seen 200 if
                // render or the cast then throws.
                callBack.onResponse(config, 200, "onInteractionAdLoad");
            }
            ExpressAdWrapper wrapper = new ExpressAdWrapper(ad, config, callBack);
            // Unlike ExpressAdListener, the interactionAd is handed to render rather than null.
            wrapper.render((Activity) context, interactionAd);
            if (interactionAd != null) {
                // The caller receives the wrapper only after render has been called on it.
                interactionAd.onInteractionAdLoad(wrapper);
            }
        }
    }


    /**
     * Loading happens in two stages: the raw SDK ad is stored on load, and the wrapper is built
     * and handed out only when caching finishes.
     */
    private class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
        private Context context;
        private RequestCallBack callBack;
        private AdSdkConfig config;
        private SdkRewardADListener listener;
        private com.bytedance.sdk.openadsdk.TTRewardVideoAd ttRewardAd;
        /**
         * Stays null until onRewardVideoCached, so an onError that arrives before caching passes
         * null to the listener.
         */
        private RewardVideoAdWrapper rewardAd;

        public RewardVideoListener(Context context, AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public void onRewardVideoAdLoad(com.bytedance.sdk.openadsdk.TTRewardVideoAd ad) {
            // Only stored; neither the listener nor the callback hears anything at this stage.
            ttRewardAd = ad;
        }

        // the ad is only handed out once its video has been cached
        @Override
        public void onRewardVideoCached() {
            // Relies on onRewardVideoAdLoad having already stored ttRewardAd.
            rewardAd = new RewardVideoAdWrapper(ttRewardAd, config.getPid());
            // The interaction listener is attached before the ad is handed out, so no show or
            // close event happens before it is in place.
            bindRewardListener(ttRewardAd, listener);
            // onADLoad and onVideoCached are delivered together here, in that order, and 200
            // follows.
            listener.onADLoad(rewardAd);
            listener.onVideoCached(rewardAd);
            if (callBack != null) {
                callBack.onResponse(config, 200, "onVideoCached");
            }
        }

        @Override
        public void onError(int code, String message) {
            // Unlike FullScreenVideoListener, the listener is called without a null check.
            listener.onError(rewardAd, code, message);
            if (callBack != null) {
                callBack.onResponse(config, 2003, "code: " + code + " message: " + message);
            }
        }

        /**
         * The anonymous listener reads the rewardAd field when each event fires, so every event
         * carries the wrapper built in onRewardVideoCached.
         */
        private void bindRewardListener(TTRewardVideoAd ad, SdkRewardADListener listener) {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    listener.onADExpose(rewardAd);
                }

                @Override
                public void onAdVideoBarClick() {
                    listener.onADClick(rewardAd);
                }

                @Override
                public void onAdClose() {
                    listener.onADClose(rewardAd);
                }


                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete(rewardAd);
                }

                @Override
                public void onVideoError() {
                    listener.onVideoError(rewardAd);
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    listener.onRewardVerify(rewardAd, rewardVerify, rewardAmount, rewardName);
                }

                @Override
                public void onSkippedVideo() {
                    // False here and true in the full-screen listener tell the listener which kind
                    // of ad was skipped.
                    listener.onSkippedVideo(false, rewardAd);
                }

            });
        }
    }


    /**
     * Loading happens in one stage: the wrapper is built and handed out on load, and caching later
     * only notifies the listener.
     */
    private class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
        private Context context;
        private RequestCallBack callBack;
        private AdSdkConfig config;
        private SdkRewardADListener listener;
        private ThridSdkAdBean adBean;

        public FullScreenVideoListener(Context context, AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public void onError(int code, String message) {
            if (callBack != null) {
                callBack.onResponse(config, 2003, code + "  " + message);
            }
            if (listener != null) {
                listener.onError(adBean, code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            if (callBack != null) {
                // 200 is reported at load, before the video is cached, unlike the reward listener,
                // which reports at caching.
                callBack.onResponse(config, 200, "onFullScreenVideoAdLoad");
            }
            adBean = new FullScreenAdWrapper(ad, config.getPid());
            // Bound before onADLoad so the ad's events reach the listener from the moment it is
            // handed out.
            bindFullScreenListener(ad, listener);
            if (listener != null) {
                listener.onADLoad(adBean);
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            if (listener != null) {
                // Reuses the wrapper built at load, so onADLoad and onVideoCached carry the same
                // object.
                listener.onVideoCached(adBean);
            }
        }

        private void bindFullScreenListener(TTFullScreenVideoAd ttFullScreenVideoAd, SdkRewardADListener listener) {
            ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    // A show event yields onADShow and then onADExpose; the reward listener's
                    // onAdShow calls only onADExpose.
                    if (listener != null) {
                        listener.onADShow(adBean);
                    }
                    if (listener != null) {
                        listener.onADExpose(adBean);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (listener != null) {
                        listener.onADClick(adBean);
                    }
                }

                @Override
                public void onAdClose() {
                    if (listener != null) {
                        listener.onADClose(adBean);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        listener.onVideoComplete(adBean);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (listener != null) {
                        // True marks a skip from a full-screen ad, where the reward listener
                        // passes false.
                        listener.onSkippedVideo(true, adBean);
                    }
                }
            });
        }
    }
}
