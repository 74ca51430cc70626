package app.ads;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * A loaded TT full-screen video; its events reach the listener TtAdRequester bound to it.
 */
public class FullScreenAdWrapper extends AbsThridSdkAdBean {

    private final TTFullScreenVideoAd ad;

    public FullScreenAdWrapper(TTFullScreenVideoAd ad, String pid) {
        super(pid);
        this.ad = ad;
    }

    @Override
    public boolean showFullScreenVideoAd(Activity activity) {
        // Only this show method is overridden; the other show methods keep the base's false.
        ad.showFullScreenVideoAd(activity);
        return true;
    }
}
