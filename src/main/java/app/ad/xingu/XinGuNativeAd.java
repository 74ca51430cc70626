/*
 * Adapts a native ad from the SDK to the framework's ad bean. Text, images and jump type are read
 * from the wrapped NativeAdData, with title and description arranged so the shorter text serves as
 * the title. bindAdToView hands the views to the SDK and forwards its error, exposure and click
 * events to the framework listener, and onLifeCycle maps framework events onto resume and recycle.
 */
package app.ad.xingu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.acos.ad.AbsThridSdkAdBean;
import com.acos.ad.ThridSdkAdBean;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;

import java.util.List;

import adlog.AdLog;

public class XinGuNativeAd extends AbsThridSdkAdBean {

    public static final String LOG_TAG = "XinGuAdBean";

    /**
     * Set by the framework through setAdSource and returned unchanged.
     */
    int adSource;


    NativeAdData nativeAd;


    public XinGuNativeAd(NativeAdData ad, String pid) {
        super(pid);
        this.nativeAd = ad;

    }

    @Override
    public void setAdSource(int adFrom) {
        this.adSource = adFrom;
    }

    @Override
    public int getAdSource() {
        return adSource;
    }

    @Override
    public String getTitle() {
        // Title "Sale" with description "Fresh fruit daily" gives "Sale" here; equal lengths keep
        // the original title, and if one text is empty the other is used.
        if (!TextUtils.isEmpty(nativeAd.getTitle()) && !TextUtils.isEmpty(nativeAd.getDesc())) {
            return nativeAd.getTitle().length() > nativeAd.getDesc().length() ? nativeAd.getDesc() : nativeAd.getTitle();
        } else if (TextUtils.isEmpty(nativeAd.getTitle())) {
            return nativeAd.getDesc();
        } else {
            return nativeAd.getTitle();
        }
    }

    @Override
    public String getDesc() {
        // Mirrors getTitle, so when both texts exist each is returned by exactly one of the two
        // methods.
        if (!TextUtils.isEmpty(nativeAd.getTitle()) && !TextUtils.isEmpty(nativeAd.getDesc())) {
            return nativeAd.getTitle().length() > nativeAd.getDesc().length() ? nativeAd.getTitle() : nativeAd.getDesc();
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
        return nativeAd.getImageList();
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getImageUrl();
    }

    @Override
    public int getJumpType() {
        // App ads report jump type 3, all others 1.
        return nativeAd.isAppAd() ? 3 : 1;
    }

    @Override
    public void onLifeCycle(int event) {
        // Event 1 resumes the ad and event 5 recycles it; other events are ignored.
        if (event == 1) {
            nativeAd.resume();
        } else if (event == 5) {
            nativeAd.recycle();
        }
    }

    @Override
    public View bindAdToView(Object... args) {
        // args must hold a context, root view, controller views, click views and an
        // ADEventListener in that order; a shorter array or a wrong type throws.
        Context context = (Context) args[0];
        View root = (View) args[1];
        List<View> controllers = (List<View>) args[2];
        List<View> clickViews = (List<View>) args[3];
        ThridSdkAdBean.ADEventListener listener = (ThridSdkAdBean.ADEventListener) args[4];
        // The SDK is given a 1 by 1 layout parameter object for its own view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1,1);
        return nativeAd.bindView(root, null, params, clickViews, new NativeAdListener() {
            @Override
            public void onAdError(AdError adError) {
                if(AdLog.isLogEnabled()){
                    AdLog.log(LOG_TAG,"onADError enter , error = "+adError);
                }
                // Code and message are joined without a separator, so code 3 with "timeout" yields
                // "3timeout".
                listener.onADError(adError==null?"error":(adError.getErrorCode() + adError.getErrorMessage()));
            }

            @Override
            public void onADExposed() {
                if(AdLog.isLogEnabled()){
                    AdLog.log(LOG_TAG,"onADExposed enter : " + getTitle());
                }
                listener.onADExposed(null);
            }

            @Override
            public void onADClicked() {
                if(AdLog.isLogEnabled()){
                    AdLog.log(LOG_TAG,"onADClicked enter" + getTitle());
                }
                listener.onADClicked(null);
            }

        });
    }

    @Override
    public int getSdkAdType() {
        return 401;
    }
}
