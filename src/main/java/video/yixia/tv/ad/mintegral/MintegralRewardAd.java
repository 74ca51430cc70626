/*
 * Wraps a loaded Mintegral reward-video handler together with its pid, so the shared ad layer can
 * show it later through the AbsThridSdkAdBean interface.
 */
package video.yixia.tv.ad.mintegral;

import android.app.Activity;

import com.acos.ad.AbsThridSdkAdBean;
import com.mintegral.msdk.out.MTGRewardVideoHandler;

/**
 * 广告具体实现类
 *
 * @see com.acos.ad.AbsThridSdkAdBean
 */

public class MintegralRewardAd extends AbsThridSdkAdBean {

    MTGRewardVideoHandler handler;

    public MintegralRewardAd(MTGRewardVideoHandler handler, String pid) {
        super(pid);
        this.handler = handler;
    }

    /**
     * Returns true only when the handler reports ready and show(pid) runs without throwing.
     * Otherwise it returns false, with any exception printed.
     */
    @Override
    public boolean showRewardVideoAd(Activity activity) {

        boolean result = false;
        try {
            if (handler.isReady()) {
                handler.show(getPid());
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int getSdkAdType() {
        return 601;
    }


}
