/*
 * Each public request method hands start the config, the bean list if any, the callback and a
 * Runnable that builds the GDT object with a private listener. start gates on the config,
 * announces the request, runs the load, and turns a thrown RuntimeException into 2005. The private
 * listeners then map GDT callbacks onto listener calls and onResponse codes through respond, which
 * skips a null callback. The express listener keeps a view-to-bean map that is filled on load and
 * read by the later render, exposure, click and close events.
 */
package obsabex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant.AdSdkConfig;
import com.acos.ad.ThirdSdkAdAssistant.RequestCallBack;
import com.acos.ad.ThirdSdkAdAssistant.SdkRewardADListener;
import com.acos.ad.ThirdSdkAdAssistant.SdkSplashADListener;
import com.acos.ad.ThridSdkAdBean;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adconfig.AdAppIdConfig;

/**
 * Adapts the GDT SDK to the ThirdSdkAdAssistant callbacks, as TtAdRequester does for CSJ. A
 * request method returns true once a load started; a closed config starts none and reports
 * nothing. Codes: 200 loaded, 2001 no splash, 2003 load error, 2005 starting the load threw.
 */
public class GdtSdk {

    /**
     * Read from the static AdAppIdConfig, not from any AdSdkConfig passed to the request methods.
     */
    public static String getAppId() {
        return AdAppIdConfig.gdtAppId;
    }

    public static String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    /**
     * The loaded ad reaches the listener as a GdtRewardVideoAd; the listener must not be null.
     */
    public boolean requestRewardVideoAd(Context context, AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
        // The listener is built first and given the ad through its field, because RewardVideoAD
        // takes the listener at construction and the listener needs the ad to wrap it in onADLoad.
        return start(config, null, callBack, () -> {
            RewardListener rewardListener = new RewardListener(config, listener, callBack);
            rewardListener.ad = new RewardVideoAD(context, config.getAppid(), config.getPid(), rewardListener);
            // Called only after the ad field is set, so onADLoad finds the ad it wraps.
            rewardListener.ad.loadAD();
        });
    }

    /**
     * Each loaded express ad is appended to adList as a GdtExpressAd and rendered; the SDK's
     * render and interaction events go to that bean.
     */
    public boolean requestInterstitialAd(Activity activity, List<ThridSdkAdBean> adList, AdSdkConfig config, RequestCallBack callBack) {
        // getRequesetNum sets how many express ads one load asks for.
        return start(config, adList, callBack, () -> new NativeExpressAD(activity, config.getAppid(), config.getPid(),
                new ExpressListener(activity, adList, config, callBack)).loadAD(config.getRequesetNum()));
    }

    /**
     * The splash shows in the container; the listener must not be null.
     */
    public boolean requestSplashAd(Activity activity, ViewGroup container, View skipView, AdSdkConfig config,
                                   SdkSplashADListener listener, RequestCallBack callBack) {
        return start(config, null, callBack, () -> new SplashAD(activity, skipView, config.getAppid(), config.getPid(),
                new SplashListener(config, listener, callBack), 0).fetchAndShowIn(container));
    }

    /**
     * Order matters here. The config gate comes first, so a closed config leaves the callback
     * untouched; onRequset comes before the load, so a 2005 from a synchronous throw always
     * follows its request notice. Only RuntimeException is caught; an Error propagates to the
     * caller.
     */
    private static boolean start(AdSdkConfig config, List<ThridSdkAdBean> adList, RequestCallBack callBack, Runnable load) {
        if (!AdSdkConfig.isRequestAd(config, adList)) {
            return false;
        }
        if (callBack != null) {
            callBack.onRequset(config);
        }
        try {
            load.run();
            // True means the load started, not that an ad arrived; the outcome comes later through
            // the listener.
            return true;
        } catch (RuntimeException e) {
            if (callBack != null) {
                // The message may be null when the exception carries none.
                callBack.onResponse(config, 2005, e.getMessage());
            }
            return false;
        }
    }

    private static void respond(RequestCallBack callBack, AdSdkConfig config, int code, String message) {
        if (callBack != null) {
            callBack.onResponse(config, code, message);
        }
    }

    /**
     * One per reward request; it holds the ad and, after loading, the bean that every later event
     * passes on.
     */
    private static class RewardListener implements RewardVideoADListener {
        private final AdSdkConfig config;
        private final SdkRewardADListener listener;
        private final RequestCallBack callBack;
        private RewardVideoAD ad;
        /**
         * Null until onADLoad, so an error before loading reaches the listener with a null bean.
         */
        private GdtRewardVideoAd bean;

        RewardListener(AdSdkConfig config, SdkRewardADListener listener, RequestCallBack callBack) {
            this.config = config;
            this.listener = listener;
            this.callBack = callBack;
        }

        @Override
        public void onADLoad() {
            bean = new GdtRewardVideoAd(ad, config.getPid());
            listener.onADLoad(bean);
            // Sent right after onADLoad from the same GDT callback, not from a separate cache
            // event.
            listener.onVideoCached(bean);
            // 200 reaches the callback only after the listener already holds the bean.
            respond(callBack, config, 200, "onADLoad");
        }

        @Override
        public void onADShow() {
            listener.onADShow(bean);
        }

        @Override
        public void onADExpose() {
            listener.onADExpose(bean);
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoComplete(bean);
        }

        @Override
        public void onReward() {
            // GDT's onReward carries no data, so verify is passed as true, with 0 and null for the
            // remaining arguments.
            listener.onRewardVerify(bean, true, 0, null);
        }

        @Override
        public void onADClick() {
            listener.onADClick(bean);
        }

        @Override
        public void onADClose() {
            listener.onADClose(bean);
        }

        @Override
        public void onError(AdError error) {
            // The listener hears the error before the callback's 2003; both carry the same code
            // and message.
            listener.onError(bean, error.getErrorCode(), error.getErrorMsg());
            respond(callBack, config, 2003, "code: " + error.getErrorCode() + " message: " + error.getErrorMsg());
        }
    }

    private static class ExpressListener implements NativeExpressADListener {
        private final Activity activity;
        private final List<ThridSdkAdBean> adList;
        private final AdSdkConfig config;
        private final RequestCallBack callBack;
        private final Map<NativeExpressADView, GdtExpressAd> beans = new HashMap<>();

        ExpressListener(Activity activity, List<ThridSdkAdBean> adList, AdSdkConfig config, RequestCallBack callBack) {
            this.activity = activity;
            this.adList = adList;
            this.config = config;
            this.callBack = callBack;
        }

        @Override
        public void onNoAD(AdError error) {
            respond(callBack, config, 2003, "code: " + error.getErrorCode() + " message: " + error.getErrorMsg());
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> views) {
            // The message is the count of views, for example "3" for three ads, sent before any
            // bean is built.
            respond(callBack, config, 200, String.valueOf(views.size()));
            for (NativeExpressADView view : views) {
                GdtExpressAd bean = new GdtExpressAd(view, config, callBack);
                // Stored before rendering, so render and interaction events for this view can find
                // their bean.
                beans.put(view, bean);
                // A null adList only skips appending; the bean is still kept and rendered.
                if (adList != null) {
                    adList.add(bean);
                }
                bean.render(activity, null);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            // Width and height are read from the view at the moment GDT reports the render.
            beans.get(view).onRenderSuccess(view, view.getWidth(), view.getHeight());
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            GdtExpressAd bean = beans.get(view);
            // The bean reports its own exposure, passing itself as the ad.
            bean.onAdShow(bean);
        }

        @Override
        public void onADClicked(NativeExpressADView view) {
            GdtExpressAd bean = beans.get(view);
            bean.onAdClicked(bean);
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            GdtExpressAd bean = beans.get(view);
            bean.onAdDismiss(bean);
        }
    }

    private static class SplashListener implements SplashADListener {
        private final AdSdkConfig config;
        private final SdkSplashADListener listener;
        private final RequestCallBack callBack;

        SplashListener(AdSdkConfig config, SdkSplashADListener listener, RequestCallBack callBack) {
            this.config = config;
            this.listener = listener;
            this.callBack = callBack;
        }

        @Override
        public void onNoAD(AdError error) {
            // The callback hears 2001 before the listener; the message joins code and text with "
            // : ", so code 1 with text "x" gives "1 : x".
            respond(callBack, config, 2001, error.getErrorCode() + " : " + error.getErrorMsg());
            listener.onNoAD(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onADPresent() {
            // Presentation counts as the load success: 200 with an empty message, sent before the
            // listener's onADPresent.
            respond(callBack, config, 200, "");
            listener.onADPresent();
        }

        @Override
        public void onADExposure() {
            listener.onADExposure();
        }

        @Override
        public void onADClicked() {
            listener.onADClicked(false);
        }

        @Override
        public void onADDismissed() {
            listener.onADDismissed();
        }

        /**
         * Countdown ticks and the load timestamp are not forwarded, so the response code waits for
         * onADPresent.
         */
        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
        }
    }
}
