/*
 * Wraps a loaded Kuaishou reward video ad with its pid so the shared ad layer can show it,
 * reporting type 701.
 */
package app.ad.kuaishou;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.kwad.sdk.export.i.KsRewardVideoAd;

public class KsRewardAdBean extends AbsThridSdkAdBean {

    KsRewardVideoAd rewardAd;

    public KsRewardAdBean(KsRewardVideoAd reward, String pid) {
        super(pid);
        rewardAd = reward;
    }

    @Override
    public int getSdkAdType() {
        return 701;
    }

    /**
     * Returns true as soon as show is called on an enabled ad; a disabled ad or any exception
     * gives false.
     */
    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            if (rewardAd.isAdEnable()) {
                rewardAd.showRewardVideoAd(activity, null);
                return true;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return false;
    }

}
