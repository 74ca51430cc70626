/*
 * Collects every callback of the five client listener interfaces as short strings in one list, in
 * call order. Tests wait for one event name with await and compare the whole sequence through
 * toString. The feed ads of the latest load are kept in ads.
 */
package com.talmetec.sdk.client;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.List;

import adserver.TestAdServer;

/**
 * Records the calls of every client listener kind by name; keeps the feed ads it is given.
 */
public class RecordingAdListener implements RewardVideoAdListener, InterstitialAdListener, BannerAdListener,
        SplashAdListener, FeedListNativeAdListener {

    /**
     * Callbacks append here from whichever thread delivers them, while await polls the list
     * through TestAdServer.await.
     */
    public final List<String> events = new ArrayList<>();
    public List<NativeAdData> ads;

    @Override
    public String toString() {
        return String.join(",", events);
    }

    public void await(String event) throws InterruptedException {
        TestAdServer.await(() -> events.contains(event));
    }

    /**
     * The error code goes into the name, so tests wait on strings such as "error 4001".
     */
    @Override public void onAdError(AdError adError) { events.add("error " + adError.getErrorCode()); }
    /**
     * Records the count, e.g. "loaded 2", and replaces ads with this list, so ads always holds the
     * latest load.
     */
    @Override public void onAdLoaded(List<NativeAdData> adList) { events.add("loaded " + adList.size()); ads = adList; }
    @Override public void onAdDismissed() { events.add("dismiss"); }
    @Override public void onAdClicked() { events.add("click"); }
    @Override public void onAdShow() { events.add("show"); }
    @Override public void onAdExposure() { events.add("exposure"); }
    /**
     * Both video-complete callbacks record the same name, so a sequence reads the same whichever
     * of the two the shown ad calls.
     */
    @Override public void onAdVideoCompleted() { events.add("completed"); }
    @Override public void onAdVideoComplete() { events.add("completed"); }
    @Override public void onAdVideoPlay() { events.add("play"); }
}
