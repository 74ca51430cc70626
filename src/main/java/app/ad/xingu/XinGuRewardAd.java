/*
 * Wraps the SDK request that loaded a reward video, with its placement id, as an ad bean whose SDK
 * ad type is 403.
 */
package app.ad.xingu;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.talmetec.sdk.client.AdRequest;

public class XinGuRewardAd extends AbsThridSdkAdBean {

    AdRequest adRequest;



    public XinGuRewardAd(AdRequest adRequest, String pid) {
        super(pid);
        this.adRequest = adRequest;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {


        return true;
    }

    @Override
    public int getSdkAdType() {
        return 403;
    }
}
