/*
 * Serves FeiMa reward video placements of pid type 5001. It lazily creates a FeiMaRewardRequest,
 * writes that SDK's app ID into the placement, builds the config and requests the video with the
 * activity and the inherited callBack.
 */
package app.cytavel;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;

import zalsalio.FeiMaRewardRequest;

public class ZalsaLioChannel extends AbstractAdChannel {

    private FeiMaRewardRequest sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Other types are declined with false and leave the SDK uncreated.
        if (config.getAds_pid_type() != 5001) {
            return false;
        }

        ensureSdk();
        config.setAds_appid(FeiMaRewardRequest.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig adsConfig = buildConfig(config);
        return sdk.requestRewardVideoAd(activity, adsConfig, listener, callBack);
    }

    @Override
    public String getVersionInfo() {
        // The version is a fixed string, not queried from the SDK.
        String feimaVersion = "3.0.5";
        return "; " + "\n 飞马" + " : " + feimaVersion;
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        if (sdk == null) {
            sdk = new FeiMaRewardRequest();
        }

    }
}
