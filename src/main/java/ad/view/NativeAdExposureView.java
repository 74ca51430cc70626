/*
 * Wraps a bound ad view together with its NativeAdImpl so AdUtils.isViewShown can test the view.
 * Exposure events carry the ad's request id as their id, and recycling drops the view reference.
 */
package ad.view;

import android.view.View;

import com.talmetec.sdk.common.lifecycle.LifecycleAdData;

public class NativeAdExposureView extends LifecycleAdData implements ExposableAd {

    private View view;
    private NativeAdImpl nativeAd;

    public NativeAdExposureView(View view, NativeAdImpl nativeAd) {
        this.view = view;
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean recycle() {
        view = null ; //NativeAdExposureView 需要释放循环引用
        return super.recycle();
    }

    @Override
    public String getAdId() {
        return nativeAd.getRequestId();
    }

    @Override
    public View getView() {
        return view;
    }
}
