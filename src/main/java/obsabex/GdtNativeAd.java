/*
 * Adapts an SDK native ad data object to the app's ad-bean interface, mostly by delegating
 * directly. It swaps title and description by length, translates the SDK's pattern type into the
 * app's numbering, and reports app-download ads as jump type 3. Impressions and clicks are passed
 * to the SDK with only the given view.
 */
package obsabex;

import android.text.TextUtils;
import android.view.View;

import com.acos.ad.AbsThridSdkAdBean;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

import adlog.AdLog;

/**
 * 广点通 原生广告
 */
public class GdtNativeAd extends AbsThridSdkAdBean {
    NativeADDataRef nativeAd;
    /**
     * Kept only for getAdSource; the SDK object never sees it.
     */
    int adSource;

    public GdtNativeAd(NativeADDataRef nativeAd, String pid) {
        super(pid);
        this.nativeAd = nativeAd;
    }

    @Override
    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    // 标题取title和desc中较短的一个，另一个作为描述
    @Override
    public String getTitle() {
        // When the lengths are equal, the SDK title stays the title. For example, a 30-character
        // title with a 10-character desc returns the desc here. If one of the two is empty, the
        // other is returned.
        if (!TextUtils.isEmpty(nativeAd.getTitle()) && !TextUtils.isEmpty(nativeAd.getDesc())) {
            if (nativeAd.getTitle().length() > nativeAd.getDesc().length()) {
                return nativeAd.getDesc();
            } else {
                return nativeAd.getTitle();
            }
        } else if (TextUtils.isEmpty(nativeAd.getTitle())) {
            return nativeAd.getDesc();
        } else {
            return nativeAd.getTitle();
        }
    }

    @Override
    public String getDesc() {
        // Mirror of getTitle: returns the longer text, or the SDK desc on a tie. If either text is
        // empty, both getters return the non-empty one.
        if (!TextUtils.isEmpty(nativeAd.getTitle()) && !TextUtils.isEmpty(nativeAd.getDesc())) {
            if (nativeAd.getTitle().length() > nativeAd.getDesc().length()) {
                return nativeAd.getTitle();
            } else {
                return nativeAd.getDesc();
            }
        } else if (TextUtils.isEmpty(nativeAd.getDesc())) {
            return nativeAd.getTitle();
        } else {
            return nativeAd.getDesc();
        }
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getMultiPicUrls() {
        return nativeAd.getImgList();
    }

    @Override
    public int getAdPatternType() {
        // Maps SDK pattern 1 to 2, 2 to 4 and 3 to 3; any other value, 0 included, becomes 1.
        switch (nativeAd.getAdPatternType()) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
        }
        return 1;
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getImgUrl();
    }

    @Override
    public int getJumpType() {
        if (nativeAd.isAPP()) {
            return 3;
        }
        return 1;
    }

    @Override
    public void recordImpression(View view, int adType, int adId, long source, long bidFloorPrice) {
        if (AdLog.isDebug()) {
            AdLog.log("GdtVideoAdBean", "getAppPrice : " + nativeAd.getAPPPrice());
        }
        nativeAd.onExposured(view);
    }

    @Override
    public void handleClick(View view, int adId, int creativeId, int adSource, int weight) {
        // Both click overloads pass only the view to the SDK.
        nativeAd.onClicked(view);
    }

    @Override
    public void handleClick(View view, int adSource) {
        nativeAd.onClicked(view);
    }

    @Override
    public int getSdkAdType() {
        return 101;
    }

    @Override
    public int getAppStatus() {
        return nativeAd.getAPPStatus();
    }

    @Override
    public int getProgress() {
        return nativeAd.getProgress();
    }

    @Override
    public int getAppScore() {
        return nativeAd.getAPPScore();
    }

    @Override
    public void negativeFeedback() {
        nativeAd.negativeFeedback();
    }

    @Override
    public long getDownloadCount() {
        return nativeAd.getDownloadCount();
    }
}
