/*
 * Serves Xingu reward video (pid type 4001) and banner (4006) placements through one
 * XinGuAdRequester created on first use. Its cleanup is tied to the lifecycle: pause recycles
 * reward and banner ads, and destroy recycles the splash ad.
 */
package app.cytavel;

import android.app.Activity;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;

import app.ad.xingu.XinGuAdRequester;

public class XinguAdChannel extends AbstractAdChannel {

    private XinGuAdRequester sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (config.getAds_pid_type() != 4001) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(XinGuAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // Reward video is given the activity, not the application context.
        return sdk.requestRewardVideoAd(activity, c, listener, callBack);
    }

    @Override
    public boolean showBannerAd(Activity activity, ViewGroup adContainer, AdPlacement config,
                                ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        if (config.getAds_pid_type() != 4006) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(XinGuAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        // The banner style comes from the base channel and is passed through with the caller's
        // container and listener.
        return sdk.loadBannerAd(activity, adContainer, c, listener, callBack, getBannerStyle());
    }


    @Override
    public String getVersionInfo() {
        // A fixed label, not read from the SDK.
        String versionCode = "v71001_202005261945";
        return "; " + "\n 鑫谷" + " : " + versionCode;
    }

    @Override
    public void pause() {
        super.pause();
        // Both lifecycle hooks call super first and skip the SDK if no request has created it yet.
        if (sdk != null) {
            sdk.recycleRewardAndBannerAds();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (sdk != null) {
            // destroy recycles only the splash ad; reward and banner ads are handled in pause.
            sdk.recycleSplashAd();
        }
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        if (sdk == null) {
            sdk = new XinGuAdRequester();
        }

    }
}
