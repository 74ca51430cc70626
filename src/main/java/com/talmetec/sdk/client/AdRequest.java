package com.talmetec.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.data.DataProvider;
import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.view.adflow.ContainerAdController;
import com.talmetec.sdk.view.adflow.FeedListAdController;
import com.talmetec.sdk.view.adflow.InterstitialAdController;
import com.talmetec.sdk.view.adflow.RewardVideoAdController;

import java.util.UUID;

/**
 * The client's ad request: built with its Builder, it asks the SDK's server which source serves
 * its code id and loads the ad of the type its load call names through that source. Its ext
 * parameters carry flags and values by raw key (AdRequestParams reads them).
 */
public class AdRequest extends LifecycleAdData {
    /**
     * A fresh random id for every request, also for one copied with the Builder.
     */
    private final String requestId = UUID.randomUUID().toString();
    private AdType adType;
    private String codeId;
    /**
     * Package-visible so AdClientContext.resetAdRequestCount can change it after build.
     */
    int adRequestCount = 1;
    /**
     * 5000 ms when the builder sets no timeout.
     */
    private int timeoutMs = 5000;
    private int refresh;
    private Activity activity;
    private Context context;
    private ViewGroup adContainer;
    private View skipContainer;
    private ViewGroup.LayoutParams skipLayoutParams;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    /**
     * Never null; a copied request gets its own Bundle.
     */
    private Bundle extParameters = new Bundle();
    private AdListeneable adClientListener;

    private AdRequest() {
    }

    /**
     * Keeps the client context and, once, loads the server's init config.
     */
    public static void init(Context context, SdkConfiguration configuration) {
        AdClientContext.init(context, configuration);
    }

    public String getRequestId() {
        return requestId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    /**
     * The client asks for no cache; the server's answer may still turn it on.
     */
    public boolean isSupportCache() {
        return false;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public Bundle getExtParameters() {
        return extParameters;
    }

    public AdListeneable getAdClientListener() {
        return adClientListener;
    }

    /**
     * True when the int parameter under key has all bits of bit set; false when it is absent.
     */
    public boolean hasParameterBitValue(String key, int bit) {
        // Example: value 6 (binary 110) with bit 2 gives true; with bit 3 (011) false, as bit 1 is
        // unset. Bit 0 always gives true.
        return (extParameters.getInt(key, 0) & bit) == bit;
    }

    public AdRequest loadSplashAd(SplashAdListener listener) {
        // Type and listener are set before the controller runs, so it can read them from this
        // request.
        start(AdType.SPLASH, listener);
        // Returns this rather than a result, unlike the other loads.
        ContainerAdController.loadSplash(this, listener);
        return this;
    }

    public boolean loadFeedListNativeAd(FeedListNativeAdListener listener) {
        start(AdType.INFORMATION_FLOW, listener);
        return FeedListAdController.loadFeedList(this, listener);
    }

    public boolean loadRewardVideoAd(RewardVideoAdListener listener) {
        start(AdType.REWARD_VIDEO, listener);
        return RewardVideoAdController.loadRewardVideo(this, listener);
    }

    public boolean loadInterstitialAd(InterstitialAdListener listener) {
        start(AdType.INTERSTITIAL, listener);
        return InterstitialAdController.loadInterstitial(this, listener);
    }

    public boolean loadBannerAd(BannerAdListener listener) {
        start(AdType.BANNER, listener);
        return ContainerAdController.loadBanner(this, listener);
    }

    /**
     * A second load on the same request replaces the first one's type and listener.
     */
    private void start(AdType type, AdListeneable listener) {
        adType = type;
        adClientListener = listener;
    }

    /**
     * Lets go of the activity, views and listener; the ad's later events reach no one.
     */
    @Override
    public boolean recycle() {
        // The base state is released first; its result is returned after these fields are cleared.
        boolean result = super.recycle();
        activity = null;
        adContainer = null;
        skipContainer = null;
        adClientListener = null;
        return result;
    }

    @Override
    public String toString() {
        return "AdRequest{requestId=" + requestId + ", codeId=" + codeId + ", adType=" + adType + "}";
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder(Context context) {
            // Only an activity context is kept as the activity; any context also gives the
            // application context.
            if (context instanceof Activity) {
                request.activity = (Activity) context;
            }
            request.context = context.getApplicationContext();
        }

        /**
         * Copies the source request, ext parameters included, into a new request with its own id;
         * the source is left as it is.
         */
        public Builder(AdRequest source) {
            // The type and listener are not copied; the copy gets its own on its load call.
            request.codeId = source.codeId;
            request.adRequestCount = source.adRequestCount;
            request.timeoutMs = source.timeoutMs;
            request.refresh = source.refresh;
            // The activity and views are shared with the source, so recycling one leaves the
            // other's references set.
            request.activity = source.activity;
            request.context = source.context;
            request.adContainer = source.adContainer;
            request.skipContainer = source.skipContainer;
            request.skipLayoutParams = source.skipLayoutParams;
            request.rewardName = source.rewardName;
            request.rewardAmount = source.rewardAmount;
            request.userID = source.userID;
            // A new Bundle, so later puts on either request stay apart; the values themselves are
            // shared.
            request.extParameters = new Bundle(source.extParameters);
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        /**
         * The app's seconds between banner switches; kept with the request (the GDT banner handler
         * shows one banner).
         */
        public Builder setRefresh(int refresh) {
            request.refresh = refresh;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            request.adContainer = adContainer;
            return this;
        }

        public Builder setSkipContainer(View skipContainer, ViewGroup.LayoutParams layoutParams) {
            request.skipContainer = skipContainer;
            request.skipLayoutParams = layoutParams;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            request.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            request.userID = userID;
            return this;
        }

        public Builder appendParameter(String key, int value) {
            // An int and a boolean under the same key replace each other; hasParameterBitValue
            // reads a boolean as 0.
            request.extParameters.putInt(key, value);
            return this;
        }

        public Builder appendParameter(String key, boolean value) {
            request.extParameters.putBoolean(key, value);
            return this;
        }

        public AdRequest build() {
            // Every build initialises the data provider with the request's application context.
            DataProvider.initDefault(request.context);
            return request;
        }
    }
}
