/*
 * Retries a failed ad load by reloading a copy of the client's request with a narrowed set of
 * third-party configs. shouldRetry first checks the attempt count against the response's retry
 * limit, then takes the next SDK config in the response's list if there is one, or else, for a
 * synchronous API response, falls back to a single API config. The retry count lives in the
 * instance and only grows, so one policy spans a request's whole chain of retries; the latest
 * retry request is kept so recycle can release it. Waiting and signalling are not supported and
 * return false.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdType;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultRetryPolicy extends LifecycleAdData implements AdRetryPolicy {


    /**
     * Number of retries started so far; in the SDK path it equals the index of the config the
     * latest retry used.
     */
    AtomicInteger retryCount = new AtomicInteger();
    /**
     * Set by the constructor but overwritten by canRetry from each response before it is compared.
     */
    private int maxRetryCount ;

    private AdRequest retryRequest ;

    public DefaultRetryPolicy(int count) {
        this.maxRetryCount = count ;
    }

    public DefaultRetryPolicy() {
        this(1);
    }

    /**
     * True when the response holds a config one past the current count; e.g. with count 1 it asks
     * for config 2, which the SDK path then uses after raising the count to 2.
     */
    boolean hasNextConfig(AdResponse res) {
        boolean result = false;
        Logger.i("ARDPLY","hasNext enter");
        if (!isRetryEnabled()) {
            Logger.i("ARDPLY","retry policy disable");
        } else {
            int count = retryCount.get();
            Sdk3rdConfig retryAd3rdSdkConfig = res.getResponseData().getConfigAt(count + 1);
            result = retryAd3rdSdkConfig != null;
        }

        return result;
    }

    boolean canRetry(AdResponse res) {
        boolean result = false;
        // The response's limit replaces the constructor value on every check; with a limit of 2,
        // retries start at counts 0 and 1, and a third call at count 2 is refused.
        maxRetryCount = res.getResponseData().getCanRetryCount() ;
        Logger.i("ARDPLY", " retryMaxCount "+maxRetryCount);
        if (!isRetryEnabled()) {
            Logger.i("ARDPLY","retry policy disable");
        } else {
            int count = retryCount.get();
            Logger.i("ARDPLY","count = "+count);
            // With a limit of 1, a retry may start only at count 0, so at most one retry.
            result = count<maxRetryCount;
        }
        return result;
    }

    @Override
    public boolean shouldRetry(AdResponse adResponse) {
        boolean result = false;
        Logger.i("ARDPLY","retry enter");
        if (!isRetryEnabled()) {
            Logger.i("ARDPLY","retry policy disable");
        } else {
                try {
                    //不再重试
                    if(!canRetry(adResponse)){
                        Logger.i("ARDPLY","can't retry, reason ge max count");
                    }else {
                        // No further SDK config: only a synchronous API response gets the API
                        // fallback, otherwise nothing is retried and false is returned.
                        if (!hasNextConfig(adResponse)) {
                            //api重试
                            if (adResponse.getResponseData().isSyncApi()) {
                                Logger.i("ARDPLY","retry api");
                                // Counted before the request is made, so the attempt counts even
                                // if the reload throws.
                                retryCount.incrementAndGet();
                                AdRequest sourceRequest = adResponse.getClientRequest();
                                AdRequest newAdRequest = AdRequestParams.cloneAsSyncRequest(sourceRequest,
                                        ResponseData.SOURCE_API, false);
                                retryRequest = newAdRequest ;
                                Logger.i("ARDPLY","newAdRequest = "+AdRequestParams.isSyncRequest(newAdRequest));
                                ResponseData rd = adResponse.getResponseData();
                                ResponseData newResponseData = new ResponseData(rd);
                                List<Sdk3rdConfig> configList = newResponseData.getSdkConfigList();
                                try {
                                    // The API config starts from the response's valid config, then
                                    // takes ad type 22, the API source and an empty slot id; if
                                    // getValidConfigBeans throws AdSdkException, the config list
                                    // is left unchanged and the retry still goes ahead.
                                    Sdk3rdConfig primaryAd3rdSdkConfig = rd.getValidConfigBeans();
                                    Sdk3rdConfig apiConfig = new Sdk3rdConfig(primaryAd3rdSdkConfig);
                                    apiConfig.setAdType(String.valueOf(22));
                                    apiConfig.setSource(ResponseData.SOURCE_API);
                                    apiConfig.setSlotId("");
                                    configList.clear();
                                    configList.add(apiConfig);
                                } catch (AdSdkException e) {
                                    e.printStackTrace();
                                }
                                // The narrowed response data travels to the retry in the new
                                // request's parameters.
                                AdRequestParams.setSerializableParameter(newAdRequest, "ad_request_response_data",
                                        newResponseData);

                                boolean retryResult = executeAdRequest(newAdRequest, sourceRequest);
                                Logger.i("ARDPLY","retry api exit, result = "+retryResult);
                                result = retryResult;
                            }else {
                                Logger.i("ARDPLY","can't retry, no api");
                            }
                        } else {
                            //sdk的重试逻辑
                            int count = retryCount.incrementAndGet();
                            Logger.i("ARDPLY","retry enter, count = "+count);

                            // Uses the index just reached by the increment above, i.e. the config
                            // hasNextConfig found at the old count + 1; e.g. count 0 becomes 1 and
                            // config 1 is tried alone.
                            Sdk3rdConfig retryAd3rdSdkConfig = adResponse.getResponseData().getConfigAt(count);
                            Logger.i("ARDPLY","retry enter, retryAd3rdSdkConfig = "+retryAd3rdSdkConfig.getSlotId());
                            AdRequest sourceRequest = adResponse.getClientRequest();
                            // Cloned as a sync request with source 23; the retry carries a
                            // one-item list holding a new config built from only that entry.
                            AdRequest newAdRequest = AdRequestParams.cloneAsSyncRequest(sourceRequest, 23, false);
                            retryRequest = newAdRequest ;
                            ResponseData rd = adResponse.getResponseData();
                            ResponseData newResponseData = new ResponseData(rd);
                            List<Sdk3rdConfig> configList = new ArrayList<>();
                            configList.add(new Sdk3rdConfig(retryAd3rdSdkConfig));
                            newResponseData.setSdkConfigList(configList);
                            AdRequestParams.setSerializableParameter(newAdRequest, "ad_request_response_data",
                                    newResponseData);

                            // The result is what executeAdRequest reports, which is true for any
                            // ad type, whether or not a load starts.
                            boolean retryResult = executeAdRequest(newAdRequest, sourceRequest);
                            Logger.i("ARDPLY","retry sdk exit, result = "+retryResult);
                            result = retryResult;
                        }

                    }


                } catch (Exception e) {
                    // Any exception during the retry, a ClassCastException from the listener cast
                    // included, is printed and leaves the result false; the count may already have
                    // been raised.
                    e.printStackTrace();
                }
        }
        return result;
    }

    @Override
    public boolean waitForEvent(int retryEvent) throws InterruptedException {
        return false;
    }

    @Override
    public boolean notifyEvent(int retryEvent) {
        return false;
    }

    /**
     * Reloads the request as the source request's type (splash, feed list, reward video,
     * interstitial or banner) with its listener. The source listener must match the ad type, or
     * the cast throws.
     */
    protected boolean executeAdRequest(AdRequest adRequest, AdRequest sourceRequest) {
        // Stays true even when the ad type matches no branch, such as the reward-video-download
        // and full-screen-video types, where nothing is loaded.
        boolean result = true;
        AdType adType = sourceRequest.getAdType();
        AdListeneable adClientListener = sourceRequest.getAdClientListener();
        if (AdType.SPLASH == adType) {
            Logger.i("ARDPLY","executeAdRequest enter , " + " loadSplashAd");
            adRequest.loadSplashAd((SplashAdListener) adClientListener);
        } else if (AdType.INFORMATION_FLOW == adType) {
            Logger.i("ARDPLY","executeAdRequest enter , " + " loadFeedListNativeAd");
            adRequest.loadFeedListNativeAd((FeedListNativeAdListener) adClientListener);
        } else if (AdType.REWARD_VIDEO == adType) {
            Logger.i("ARDPLY","executeAdRequest enter , " + " loadRewardVideoAd");
            adRequest.loadRewardVideoAd((RewardVideoAdListener) adClientListener);
        } else if (AdType.INTERSTITIAL == adType) {
            Logger.i("ARDPLY","executeAdRequest enter , " + " loadInterstitialAd");
            adRequest.loadInterstitialAd((InterstitialAdListener) adClientListener);
        } else if (AdType.BANNER == adType) {
            Logger.i("ARDPLY","executeAdRequest enter , " + " loadBannerAd");
            adRequest.loadBannerAd((BannerAdListener) adClientListener);
        }
        return result;
    }
    @Override
    public boolean recycle() {
        super.recycle();
        Logger.i("ARDPLY","recycle enter");
        // Releases the latest retry request and clears the field, so a second recycle skips it.
        if(retryRequest != null){
            retryRequest.recycle();
            retryRequest = null ;
        }
        return true;
    }

    private boolean isRetryEnabled() {

        return true;
    }
}
