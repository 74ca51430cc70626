package com.mimetec.app.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant;
import com.acos.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.request.AdRequestReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the channels: every show method refuses until a channel serves it, and requests are
 * reported through the app's request reporter.
 */
public abstract class AbstractAdChannel implements AdChannel {

    /**
     * Every channel sends its requests to the one shared reporter unless a subclass replaces this
     * field.
     */
    protected ThirdSdkAdAssistant.RequestCallBack callBack = AdRequestReporter.Companion.getInstance();

    /**
     * Loaded ads kept per pid, for the interstitial placements.
     */
    protected Map<String, List<ThridSdkAdBean>> adMap;

    /**
     * The base refuses every show, so the registry moves on to the next channel until a subclass
     * serves the placement.
     */
    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        return false;
    }

    @Override
    public boolean showRewardAdNoActivity(AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        return false;
    }

    @Override
    public boolean showExpressAd(Activity activity, AdPlacement config, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        return false;
    }

    public boolean showInterstitialAd(Activity activity, AdPlacement config) {
        return false;
    }

    public boolean showSplashAd(Activity activity, ViewGroup decorView, View skipView, View logoView,
                                AdPlacement config, long timeout, ThirdSdkAdAssistant.SdkSplashADListener listener) {
        return false;
    }

    public boolean showBannerAd(Activity activity, ViewGroup adContainer, AdPlacement config,
                                ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        return false;
    }

    /**
     * Copies the placement's pid, app id, position id, request count and open flag into the SDK
     * config, in the order its constructor takes them.
     */
    protected ThirdSdkAdAssistant.AdSdkConfig buildConfig(AdPlacement config) {
        return new ThirdSdkAdAssistant.AdSdkConfig(config.getAds_pid(), config.getAds_appid(),
                config.getAds_pos_id(), config.getAds_request_num(), config.isAds_open());
    }

    public void ensureSdk() {
    }

    /**
     * Set-up a channel needs before its interstitial lookup; the base needs none.
     */
    protected void init() {
    }

    /**
     * Leaves a list for the pid in adMap, so a requester can append the ads it loads.
     */
    protected void preload(String pid) {
        // Created lazily; adMap stays null until the first preload.
        if (adMap == null) {
            adMap = new HashMap<>();
        }
        // A list already there for the pid is kept, so ads loaded for it earlier are not dropped.
        if (!adMap.containsKey(pid)) {
            adMap.put(pid, new ArrayList<ThridSdkAdBean>());
        }
    }

    /**
     * The banner's auto-switch interval; 0 keeps one banner.
     */
    protected int getBannerStyle() {
        return 0;
    }

    /**
     * Empty for a channel with no version to report.
     */
    public String getVersionInfo() {
        return "";
    }

    public void pause() {
    }

    public void destroy() {
    }
}
