/*
 * Routes GDT requests for three placement kinds by pid type: reward video (2001), interstitial
 * (2004) and splash (2005). Each path lazily creates a GdtSdk, writes its app ID into the
 * placement, builds a config and passes the inherited callBack. The interstitial path also runs
 * the inherited init and preload steps and hands the SDK the object adMap holds for the pid.
 */
package app.cytavel;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;
import com.mimetec.app.global.AppContext;

import obsabex.GdtSdk;

public class ObsaBexChannel extends AbstractAdChannel {

    private GdtSdk sdk;

    @Override
    public boolean showRewardAd(Activity activity, AdPlacement config,
                                ThirdSdkAdAssistant.SdkRewardADListener listener) {
        // Reward video is declined below API level 19 (KitKat) as well as for other pid types, and
        // it is requested on the application context rather than the activity.
        if (config.getAds_pid_type() != 2001
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        ensureSdk();

        config.setAds_appid(GdtSdk.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);
        return sdk.requestRewardVideoAd(AppContext.getContext(), c, listener, callBack);

    }

    @Override
    public boolean showInterstitialAd(Activity activity, AdPlacement config) {
        if (config.getAds_pid_type() != 2004) {
            return false;
        }

        config.setAds_appid(GdtSdk.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        // init and preload run before adMap.get, so the SDK receives whatever entry adMap holds
        // for c.getPid() once they have finished.
        ensureSdk();
        init();
        preload(c.getPid());
        return sdk.requestInterstitialAd(activity, adMap.get(c.getPid()), c, callBack);
    }

    @Override
    public boolean showSplashAd(Activity activity, ViewGroup decorView, View skipView, View logoView,
                                AdPlacement config, long timeout,
                                ThirdSdkAdAssistant.SdkSplashADListener listener) {
        if (config.getAds_pid_type() != 2005) {
            return false;
        }

        ensureSdk();

        config.setAds_appid(GdtSdk.getAppId());
        ThirdSdkAdAssistant.AdSdkConfig c = this.buildConfig(config);

        return sdk.requestSplashAd(activity, decorView, skipView, c, listener, callBack);
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getVersionInfo() {
        String gdtVersion = GdtSdk.getSdkVersion();
        return "; " + "\ngdt" + " : " + gdtVersion;
    }

    @Override
    public void ensureSdk() {
        super.ensureSdk();

        // The first call creates the GdtSdk; later calls reuse it.
        if (sdk == null) {
            sdk = new GdtSdk();
        }

    }
}
