/*
 * Handles only Mintegral reward video placements of pid type 6001, creating a
 * MintegralRewardAdRequest on first use and passing it the activity, the built config, the
 * listener and the inherited callBack.
 */
package app.cytavel;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;

import video.yixia.tv.ad.mintegral.MintegralRewardAdRequest;

public class MintegralAdChannel extends AbstractAdChannel {


    private MintegralRewardAdRequest sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Any other pid type returns false without creating the SDK.
        if (config.getAds_pid_type() != 6001) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(MintegralRewardAdRequest.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        return sdk.requestRewardVideoAd(activity, c, listener, callBack);
    }

    @Override
    public String getVersionInfo() {
        // The version is a fixed string here, not asked of the SDK.
        String sdkVersion = "10.3.01";
        return "; " + "\n Mintegral" + " : " + sdkVersion;
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        // Created once, on the first accepted reward request.
        if (sdk == null) {
            sdk = new MintegralRewardAdRequest();
        }

    }
}
