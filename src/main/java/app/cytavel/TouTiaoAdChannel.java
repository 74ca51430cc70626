/*
 * Maps five pid types to TtAdRequester calls: 1001 reward video, 1002 full-screen video without an
 * activity, 1003 interaction ad, 1004 native express interstitial and 1005 splash; every other
 * type returns false. Each accepted call lazily sets up the requester and the inherited adMap,
 * stamps the SDK app ID into the placement, builds the config and forwards it with the inherited
 * callBack. The interstitial path also runs init and preload for the pid and passes the matching
 * adMap entry, and the splash path passes the current screen size.
 */
package app.cytavel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;
import com.mimetec.app.global.AppContext;

import adutil.AdScreenUtil;
import app.ads.TtAdRequester;

import java.util.HashMap;

public class TouTiaoAdChannel extends AbstractAdChannel {

    private TtAdRequester sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (config.getAds_pid_type() != 1001) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // Reward video is requested on the application context even though an activity is
        // supplied.
        return sdk.requestRewardVideoAd(AppContext.getContext(), c, listener, callBack);
    }

    @Override
    public boolean showRewardAdNoActivity(AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (config.getAds_pid_type() != 1002) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        // With no activity available, the full-screen video also runs on the application context.
        return sdk.requestFullScreenVideoAd(AppContext.getContext(), c, listener, callBack);
    }

    @Override
    public boolean showExpressAd(Activity activity, AdPlacement config,
                                 ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        if (config.getAds_pid_type() != 1003) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        // Interaction ads are the one path here that needs the activity itself.
        return sdk.requestInteractionAd(activity, c, listener, callBack);
    }

    @Override
    public boolean showInterstitialAd(Activity activity, AdPlacement config) {
        if (config.getAds_pid_type() != 1004) {
            return false;
        }

        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // The config is built first so its pid is known; ensureSdk then makes sure adMap exists
        // before init, preload and adMap.get use it.
        ensureSdk();
        init();
        preload(c.getPid());
        return sdk.loadNativeExpressAd(activity, adMap.get(c.getPid()), c, callBack);
    }

    @Override
    public boolean showSplashAd(Activity activity, ViewGroup decorView, View skipView, View logoView,
                                AdPlacement config, long timeout,
                                ThirdSdkAdAssistant.SdkSplashADListener listener) {
        if (config.getAds_pid_type() != 1005) {
            return false;
        }

        ensureSdk();
        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // The splash request gets the caller's timeout plus the screen width and height read from
        // AdScreenUtil at call time.
        return sdk.fetchSplashAd(activity, decorView, skipView, timeout, c, listener,
                AdScreenUtil.getScreenWidth(), AdScreenUtil.getScreenHeight(), callBack);
    }

    @Override
    public String getVersionInfo() {
        String ttVersion = TtAdRequester.getSdkVersion();
        return "; " + "\n tt" + ": " + ttVersion;
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        if (sdk == null) {
            sdk = new TtAdRequester();
        }

        // adMap is inherited and may start out null; creating it here keeps the adMap.get call in
        // showInterstitialAd from running on a null map.
        if (adMap == null) {
            adMap = new HashMap<>();
        }

    }
}
