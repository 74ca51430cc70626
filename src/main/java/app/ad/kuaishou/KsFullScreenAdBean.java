package app.ad.kuaishou;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;

/**
 * Wraps one loaded KsFullScreenVideoAd so the shared ad layer can show it by placement id.
 */
public class KsFullScreenAdBean extends AbsThridSdkAdBean {
    KsFullScreenVideoAd ad;

    public KsFullScreenAdBean(KsFullScreenVideoAd ad, String pid) {
        super(pid);
        this.ad = ad;
    }

    /**
     * Returns true only when the ad was shown. An ad that is not enabled is skipped, and any
     * exception is caught here.
     */
    @Override
    public boolean showFullScreenVideoAd(Activity activity) {
        try {
            if (ad.isAdEnable()) {
                ad.showFullScreenVideoAd(activity, null);
                return true;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return false;
    }

    @Override
    public int getJumpType() {
        return 3;
    }

    @Override
    public int getSdkAdType() {
        return 702;
    }
}
