/*
 * Serves Kuaishou placements through a KsAdRequester created on first use. Each show method checks
 * the placement's pid type, ensures the requester exists, writes an app ID into the placement,
 * builds an SDK config from it and forwards the request together with the inherited callBack.
 */
package app.cytavel;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;
import com.mimetec.app.global.AppContext;

import app.ad.kuaishou.KsAdRequester;
import app.ads.TtAdRequester;

public class KuaishouAdChannel extends AbstractAdChannel {


    private KsAdRequester sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Type 7001 is the activity-bound reward ad; any other type returns false before the SDK
        // is touched.
        if (config.getAds_pid_type() != 7001) {
            return false;
        }

        ensureSdk();

        // The placement is changed in place, so the caller's AdPlacement keeps this app ID
        // afterwards.
        config.setAds_appid(KsAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        return sdk.requestRewardVideoAd(activity, c, listener, callBack);
    }

    @Override
    public boolean showRewardAdNoActivity(AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Type 7002 is the activity-less case, requested as a full-screen video on the application
        // context.
        if (config.getAds_pid_type() != 7002) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(TtAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        return sdk.requestFullScreenVideoAd(AppContext.getContext(), c, listener, callBack);
    }

    @Override
    public String getVersionInfo() {
        String sdkVersion = KsAdRequester.getSdkVersion();
        // The result starts with "; " and a newline, so it can be appended after other channels'
        // version text.
        return "; " + "\n 快手" + " : " + sdkVersion;
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        // super.ensureSdk runs on every call, while the requester is built only once and reused.
        if (sdk == null) {
            sdk = new KsAdRequester();
        }

    }
}
