/*
 * Wraps the shared Sigmob reward ad instance with the request and pid from one load so the ad can
 * be shown later for that placement, reporting type 301.
 */
package app.ad.sigmob;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import adlog.AdLog;

public class SigmobRewardAdBean extends AbsThridSdkAdBean {
    WindRewardedVideoAd ad;

    WindRewardAdRequest request;

    public SigmobRewardAdBean(WindRewardedVideoAd ad, WindRewardAdRequest request, String pid) {
        super(pid);
        this.ad = ad;
        this.request = request;
    }

    @Override
    public int getSdkAdType() {
        return 301;
    }

    /**
     * Shows only when the SDK reports the pid ready and an activity is given, returning whatever
     * show returns. A null activity, an ad that is not ready, or any exception gives false, and
     * the exception's stack trace is printed.
     */
    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            if (AdLog.isDebug()) {
                AdLog.d("WindRewardVideoAdBean", "showRewardVideoAd : " + ad.isReady(getPid()));
            }
            if (ad.isReady(getPid())) {
                if (activity != null) {
                    return ad.show(activity, request);
                }
            }
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.d("WindRewardVideoAdBean", "showRewardVideoAd : " + e.getMessage());
            }
            e.printStackTrace();
        }
        return false;
    }
}
