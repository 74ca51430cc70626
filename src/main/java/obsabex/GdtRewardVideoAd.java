/*
 * Wraps a loaded reward video ad and shows it at most once. showRewardVideoAd returns true only
 * when the ad had not been shown and showAD did not throw; otherwise it returns false. The
 * activity argument is unused.
 */
package obsabex;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtRewardVideoAd extends AbsThridSdkAdBean {
    RewardVideoAD rewardVideoAd;

    public GdtRewardVideoAd(RewardVideoAD rewardVideoAd, String pid) {
        super(pid);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public int getSdkAdType() {
        return 103;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            if (!rewardVideoAd.hasShown()) {
                rewardVideoAd.showAD();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
