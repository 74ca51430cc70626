/*
 * Wraps an SDK reward video ad. showRewardVideoAd shows it only when the SDK reports it ready and
 * returns whether it did; the activity argument is ignored.
 */
package zalsalio;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.mob68.ad.RewardVideoAd;

public class FeiMaRewardAd extends AbsThridSdkAdBean {
    public FeiMaRewardAd(RewardVideoAd rewardVideoAd, String pid) {
        super(pid);
        this.rewardVideoAd = rewardVideoAd;
    }

    RewardVideoAd rewardVideoAd;

    @Override
    public int getSdkAdType() {
        return 403;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.showAd();
            return true;
        }
        return false;
    }
}
