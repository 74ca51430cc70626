package app.ads;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * A cached TT reward video; its events reach the listener TtAdRequester bound to it.
 */
public class RewardVideoAdWrapper extends AbsThridSdkAdBean {

    private final TTRewardVideoAd ad;

    public RewardVideoAdWrapper(TTRewardVideoAd ad, String pid) {
        super(pid);
        this.ad = ad;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        // Only this show method is overridden; the other show methods keep the base's false.
        ad.showRewardVideoAd(activity);
        return true;
    }
}
