/*
 * Serves Sigmob reward video placements of pid type 3001 with a SigmobAdRequester that is built on
 * first use and released on destroy.
 */
package app.cytavel;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;
import com.mimetec.app.global.AppContext;

import app.ad.sigmob.SigmobAdRequester;

public class SigmobAdChannel extends AbstractAdChannel {

    private SigmobAdRequester sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        if (config.getAds_pid_type() != 3001) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(SigmobAdRequester.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // The request goes through the application context rather than the activity passed in.
        return sdk.requestRewardVideoAd(AppContext.getContext(), c, listener, callBack);
    }

    @Override
    public String getVersionInfo() {
        String sdkVersion = SigmobAdRequester.getSdkVersion();
        return "; " + "\n sigmob" + " : " + sdkVersion;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the null check covers destroy being called before any request
        // created the SDK.
        super.destroy();
        if (sdk != null) {
            sdk.release();
        }
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        // Built only when a 3001 placement is first shown.
        if (sdk == null) {
            sdk = new SigmobAdRequester();
        }

    }
}
