/*
 * Connects the app's ad framework to the SDK's AdRequest for three formats: banner, splash and
 * reward video. Each load method checks the config, initializes the SDK with the app name, builds
 * an AdRequest, keeps it in a per-format field and hands the SDK an inner callback object. Those
 * callbacks turn SDK events into calls on the framework's listener and on RequestCallBack, which
 * gets 200 on success and codes from 2001 to 2005 on failures. The recycle methods release
 * whatever requests the fields still hold, so they are called once those ads are no longer needed.
 */
package app.ad.xingu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.acos.ad.ThirdSdkAdAssistant;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener2;

import adconfig.AdAppIdConfig;
import adlog.AdLog;
import tv.yixia.bobo.R;

public class XinGuAdRequester {

    /**
     * Tag shared by the log lines of this class and its inner callbacks.
     */
    private static final String LOG_TAG = "XinGuSdkAdRequestImpl";

    /**
     * Each field holds the latest request of one format until the matching recycle method clears
     * it.
     */
    private AdRequest splashRequest;
    private AdRequest bannerRequest;
    private AdRequest rewardRequest;
    /**
     * Splash and reward loads stamp this id onto the config before requesting; the banner path
     * does not.
     */
    public static String getAppId() {
        return AdAppIdConfig.xinguAppId;
    }

    public XinGuAdRequester() {
    }

    /**
     * Called at the start of every load, so the SDK is configured even if no earlier init ran; the
     * app name comes from the string resource.
     */
    public static void initSdk(Context ac){
        AdRequest.init(ac,new SdkConfiguration.Builder()
                .setAppName(ac.getString(R.string.app_name))
                .build());
    }

    // 释放不需要的开屏广告
    public void recycleSplashAd(){
        // The isRecycled check avoids releasing a request twice, and the field is cleared either
        // way so a repeated call does nothing.
        if(splashRequest!=null && !splashRequest.isRecycled()){
            splashRequest.recycle();
        }
        splashRequest = null;
    }


    // 释放不需要的激励和横幅
    public void recycleRewardAndBannerAds(){
        // A reward request may already have been recycled by RewardAdCallback.onAdDismissed, which
        // the isRecycled check covers.
        if(rewardRequest!=null && !rewardRequest.isRecycled()){
            rewardRequest.recycle();
        }
        rewardRequest = null;
        if(bannerRequest!=null && !bannerRequest.isRecycled()){
            bannerRequest.recycle();
        }
        bannerRequest = null;
    }


    /**
     * Returns true once the load has been started, not when an ad arrives; outcomes reach callBack
     * and listener through BannerAdCallback, and false means the config gate refused or setup
     * threw.
     */
    public boolean loadBannerAd(Activity ac, ViewGroup adViewRoot, final ThirdSdkAdAssistant.AdSdkConfig config,
                                ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener, final ThirdSdkAdAssistant.RequestCallBack callBack, int autoShowTime) {

        if (AdLog.isLogEnabled()) {
            AdLog.d(LOG_TAG, "loadBannerAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }

        // isRequestAd decides from the config whether this placement may be requested; a refusal
        // returns false before callBack hears anything.
        if (!ThirdSdkAdAssistant.AdSdkConfig.isRequestAd(config, null)) {
            if (AdLog.isLogEnabled()) {
                AdLog.e(LOG_TAG,"isRequestAd===============");
            }

            return false;
        }

        try {
            if (callBack != null) {
                // onRequset fires before any SDK work, so a throw further down is still paired
                // with the 2005 response in the catch block.
                callBack.onRequset(config);
            }

            initSdk(ac);

            BannerAdListener adListener = new BannerAdCallback(ac, config, listener,callBack);
            // autoShowTime becomes the SDK's refresh interval for rotating banners inside
            // adViewRoot.
            bannerRequest = new AdRequest.Builder(ac)
                    .setCodeId( config.getPid())   // 设置广告位ID
                    .setRefresh(autoShowTime)        // 自动切换广告时间间隔
                    .setAdContainer(adViewRoot)         // 设置广告容器
                    .build();

            bannerRequest.loadBannerAd(adListener);

            return true;
        } catch (Exception e) {
            // Any exception while initializing, building or starting the load is reported as code
            // 2005 with the exception's message.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResponse(config, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns whether the load was started; splash responses carry slotId, sequence and
     * skipVideoClick back to callBack so they can be matched to this request.
     */
    public boolean fetchSplashAd(Activity activity,
                                 final ViewGroup container,
                                 View skipContainer,
                                 long max_wait_ad_load_timeout,
                                 final ThirdSdkAdAssistant.AdSdkConfig config ,
                                 final int sequence,final int skipVideoClick,int slotId,
                                 final ThirdSdkAdAssistant.SdkSplashADListener listener,
                                 final ThirdSdkAdAssistant.RequestCallBack callBack) {

        if (AdLog.isLogEnabled()) {
            AdLog.d(LOG_TAG, "fetchSplashAD : " + (config == null ? "null" : config.isOpen()));
        }

        if (!ThirdSdkAdAssistant.AdSdkConfig.isRequestAd(config, null)) {

            if (AdLog.isLogEnabled()) {
                AdLog.e(LOG_TAG, "fetchSplashAD isRequestAd=======false========");
            }
            return false;
        }

        try {
            // The config is stamped with the configured app id before it reaches callBack.
            config.setAppid(getAppId());

            // Initialization uses the application context, while the builder below takes the
            // activity.
            initSdk( activity.getApplicationContext());

            // 添加应用层定制化参数加载参数
            AdRequest.Builder builder = new AdRequest.Builder(activity)
                    .setCodeId( config.getPid())   // 设置广告位ID
                    .appendParameter("com.sdk.key.ESP", 128)
                    .setAdContainer(container);         // 设置广告容器

            // The skip container is attached with wrap-content frame parameters, so it keeps its
            // own measured size.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setSkipContainer(skipContainer,params); // 设置点击跳过区域

            // The long timeout is narrowed to int milliseconds, as the builder takes.
            builder.setTimeoutMs((int) max_wait_ad_load_timeout); // 设置最大超时时间


            splashRequest = builder.build();

            if (callBack != null) {
                // Unlike the banner path, onRequset here fires only after the request was built
                // without throwing.
                callBack.onRequset(config,slotId,sequence,skipVideoClick);
            }


            // 创建广告状态监听器
            SplashAdListener adListener = new SplashAdCallback(config, slotId, sequence, skipVideoClick, listener, callBack);
            // 加载并展示广告
            splashRequest = splashRequest.loadSplashAd(adListener);

            return splashRequest!=null;

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                // Setup failures on the splash path use code 2002 and the slot-aware onResponse
                // overload.
                callBack.onResponse(config, slotId, sequence, 2002, e.getMessage(), skipVideoClick);
            }
        }

        return false;

    }


    /**
     * Returns true when the load has been started; the ad itself is handed over later through
     * RewardAdCallback.onAdShow.
     */
    public boolean requestRewardVideoAd(Activity activity,final ThirdSdkAdAssistant.AdSdkConfig config, final ThirdSdkAdAssistant.SdkRewardADListener listener, final ThirdSdkAdAssistant.RequestCallBack callBack) {

        if (AdLog.isLogEnabled()) {
            AdLog.d(LOG_TAG, "requestRewardVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }

        // This path only checks that the config exists and is open, not the isRequestAd gate used
        // by banner and splash.
        if (config == null || !config.isOpen()) {
            return false;
        }

        try {

            config.setAppid(getAppId());

            if (callBack != null) {
                callBack.onRequset(config);
            }
            initSdk(activity.getApplicationContext());

            RewardAdCallback adListener = new RewardAdCallback(config, listener, callBack);

            // Reward name, amount and user id are fixed values sent to the SDK with every request.
            AdRequest.Builder builder = new AdRequest.Builder(activity)
                    .setCodeId( config.getPid())   // 设置广告位ID
                    .setRewardName( "金币" )  // 激励名称
                    .setRewardAmount(100)           // 激励数量
                    .setUserID( "user123");         // 用户唯一标识

            this.rewardRequest = builder.build();
            // The callback keeps its own request, which onAdShow wraps into the ad it reports and
            // onAdDismissed recycles, so a newer request is left alone.
            adListener.request = this.rewardRequest;
            this.rewardRequest.loadRewardVideoAd(adListener);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                // Setup failures use code 2005, as on the banner path.
                callBack.onResponse(config, 2005, e.getMessage());
            }
        }

        return false;
    }

    /**
     * Turns reward-video SDK events into SdkRewardADListener calls; listener is used without null
     * checks, so a caller must supply one. rewardAd stays null until onAdShow, so a click or error
     * reported before that passes null to the listener.
     */
    private class RewardAdCallback implements RewardVideoAdListener2 {

        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        private ThirdSdkAdAssistant.RequestCallBack callBack;

        private XinGuRewardAd rewardAd;
        /**
         * Set by requestRewardVideoAd after construction and before loading, so it is present when
         * onAdShow wraps it.
         */
        private AdRequest request;

        public RewardAdCallback(ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener listener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public View getSkipView(Activity activity) {
            return null;
        }

        @Override
        public void onAdClicked() {
            AdLog.d(LOG_TAG, "onClick");
            listener.onADClick(rewardAd);
        }

        @Override
        public void onAdShow() {
            AdLog.d(LOG_TAG, "onAdLoad");
            // The ad bean is created only when the SDK reports the ad shown, and load, cache and a
            // 200 response are all reported at that moment, in this order.
            rewardAd = new XinGuRewardAd(request,config.getPid());
            listener.onADLoad(rewardAd);
            listener.onVideoCached(rewardAd);
            if (callBack != null) {
                callBack.onResponse(config, 200, "onADLoad");
            }
        }

        @Override
        public void onAdVideoCompleted() {
            AdLog.d( LOG_TAG, "onVideoComplete" );
            listener.onVideoComplete(rewardAd);
            // Every completed video is reported as a verified reward, with amount 0 and an empty
            // name.
            listener.onRewardVerify(rewardAd,true,0,"");

        }

        @Override
        public void onAdExposure() {
            AdLog.e( LOG_TAG, "onExposure" );
            listener.onADExpose(rewardAd);
        }

        @Override
        public void onAdDismissed() {
            AdLog.d( LOG_TAG, "onAdClose" );
            listener.onADClose(rewardAd);
            // Recycling this callback's own request leaves a later request stored in the outer
            // field untouched.
            if (request != null)
                request.recycle();
        }

        @Override
        public void onAdError(AdError adError) {

            // With code 5, data source "net" and message "no fill", msg reads "5 dataSource : net
            // msg : no fill"; a null error gives just "onAdError".
            String msg = adError==null?"onAdError":( adError.getErrorCode() + " dataSource : " + adError.getDataSource() + " msg : " + adError.getErrorMessage() );

            if (AdLog.isLogEnabled()) {
                AdLog.e("XinGuSdkAdRequestImpl", "onVideoLoadFail onNoAD:" + msg );
            }

            // Load errors go to both the listener and callBack with code 2003.
            listener.onError(rewardAd, 2003, msg);
            if (callBack != null) {
                callBack.onResponse(config, 2003, msg);
            }

        }
    }

    /**
     * Forwards splash SDK events to SdkSplashADListener and RequestCallBack, null-checking both;
     * extra holds the skipVideoClick value that every response echoes back.
     */
    private class SplashAdCallback implements SplashAdListener {

        private ThirdSdkAdAssistant.AdSdkConfig config;
        private int slotId ;
        private int sequence ;
        private int extra ;
        private ThirdSdkAdAssistant.SdkSplashADListener listener;
        private ThirdSdkAdAssistant.RequestCallBack callBack;

        public SplashAdCallback(ThirdSdkAdAssistant.AdSdkConfig config, int slotId, int sequence, int extra, ThirdSdkAdAssistant.SdkSplashADListener listener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.config = config;
            this.slotId = slotId;
            this.sequence = sequence;
            this.extra = extra;
            this.listener = listener;
            this.callBack = callBack;
        }

        @Override
        public void onAdError(AdError adError) {
            AdLog.e(LOG_TAG, "SplashListener onError code ：" + (adError==null?"onAdError":adError.toString()));
            if (callBack != null){
                // Errors use code 2001, and the error's toString text, or "onAdError" when it is
                // null, goes to both callBack and the listener.
                callBack.onResponse(config, slotId, sequence, 2001, (adError==null?"onAdError":adError.toString()), extra);
            }

            if(listener!=null){
                listener.onNoAD( 2001,  adError==null?"onAdError":adError.toString());
            }
        }

        @Override
        public void onAdClicked() {
            AdLog.log(LOG_TAG, "SplashListener onAdClicked");

            if(listener!=null){
                // Every click reaches the splash listener with false.
                listener.onADClicked(false);
            }
        }

        @Override
        public void onAdShow() {
            if (AdLog.isLogEnabled()) {
                AdLog.d(LOG_TAG, "SplashListener : onAdShow ");
            }

            if (callBack != null) {
                // callBack gets the 200 response before the listener hears onADPresent.
                callBack.onResponse(config, slotId, sequence, 200, "", extra);
            }
            if(listener!=null){
                listener.onADPresent();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdLog.isLogEnabled()) {
                AdLog.d(LOG_TAG, "SplashListener : onADExposure ");
            }

            if(listener!=null){
                listener.onADExposure();
            }
        }

        @Override
        public void onAdDismissed() {
            if (AdLog.isLogEnabled()) {
                AdLog.d(LOG_TAG, "SplashListener : onADDismissed ");
            }
            if(listener!=null){
                listener.onADDismissed();
            }
        }
    }


    /**
     * Forwards banner SDK events; the framework listener always receives null as the ad, and only
     * errors reach callBack.
     */
    private class BannerAdCallback implements BannerAdListener {

        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener;
        private ThirdSdkAdAssistant.RequestCallBack callBack;
        private Context context;

        public BannerAdCallback(Context context, ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener, ThirdSdkAdAssistant.RequestCallBack callBack) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public void onAdClicked() {
            AdLog.d(LOG_TAG, "onAdClicked : " );
            if(listener!=null) {
                listener.onAdClicked(null);
            }
        }

        @Override
        public void onAdShow() {
            // Display alone is only logged; the listener's onAdShow is driven by exposure below.
            AdLog.d(LOG_TAG, "onAdShow : " );
        }

        @Override
        public void onAdExposure() {
            AdLog.d(LOG_TAG, "onAdExposure : " );
            if(listener!=null) {
                listener.onAdShow(null);
            }
        }

        @Override
        public void onAdDismissed() {
            AdLog.d(LOG_TAG, "onAdDismissed : " );

            if(listener!=null) {
                listener.onAdDismiss(null);
            }
        }

        @Override
        public void onAdError(AdError adError) {
            if (AdLog.isLogEnabled()) {
                AdLog.e("XinGuSdkAdRequestImpl", "onAdError : " + adError);
            }

            if (callBack != null) {
                // A banner error reaches callBack with code 2003 but is not passed to the
                // listener.
                callBack.onResponse(config, 2003, (adError==null?"adError":adError.toString()));
            }

        }
    }
}
