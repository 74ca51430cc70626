/*
 * Wraps an SDK template express ad view in the app's ad-bean type and relays its lifecycle
 * callbacks. The caller attaches a listener through getRenderView or render, and render then asks
 * the SDK view to draw itself. The SDK reports the outcome through onRenderSuccess or
 * onRenderFail, which report a status code to the request callback and forward to the listener;
 * onRenderSuccess also stores the rendered view. Later show, click and dismiss events go to the
 * same listener, with this wrapper as the ad. Events that arrive while no listener is stored are
 * dropped.
 */
package obsabex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.acos.ad.AbsThridSdkAdBean;
import com.acos.ad.ThirdSdkAdAssistant;
import com.acos.ad.ThridSdkAdBean;
import com.qq.e.ads.nativ.NativeExpressADView;

import adlog.AdLog;

/**
 * 广点通  Native Express ad 模版广告
 */
public class GdtExpressAd extends AbsThridSdkAdBean implements ThirdSdkAdAssistant.SdkExpressAdInteractionAd {
    private final String TAG = "GdtExpressAdBean";
    /**
     * Set by getRenderView, and by render when it is given a non-null listener. Every forwarding
     * callback reads it and does nothing while it is null.
     */
    private ThirdSdkAdAssistant.SdkExpressAdInteractionAd interactionListener;

    public GdtExpressAd(NativeExpressADView nativeExpressView, ThirdSdkAdAssistant.AdSdkConfig adSdkConfig, ThirdSdkAdAssistant.RequestCallBack requestCallback) {
        super(adSdkConfig.getPid());
        this.nativeExpressView = nativeExpressView;
        adConfig = adSdkConfig;
        this.requestCallback = requestCallback;
    }

    NativeExpressADView nativeExpressView;
    private ThirdSdkAdAssistant.AdSdkConfig adConfig;
    private ThirdSdkAdAssistant.RequestCallBack requestCallback;

    @Override
    public View getExpressAdView() {
        return nativeExpressView;
    }

    public NativeExpressADView getNativeExpressView() {
        return nativeExpressView;
    }

    public ThirdSdkAdAssistant.SdkExpressAdInteractionAd getInteractionListener() {
        return interactionListener;
    }

    /**
     * Filled only by onRenderSuccess, so it stays null until the SDK reports a successful render.
     */
    protected View renderView;

    @Override
    public View getRenderView(ViewGroup viewGroup, ThirdSdkAdAssistant.SdkExpressAdInteractionAd adListener) {
        interactionListener = adListener;
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " getRenderView : " + adListener);
        }
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (renderView != null) {
                viewGroup.addView(renderView);
                return renderView;
            }
        }
        return renderView;
    }


    @Override
    public void render(Activity activity, ThirdSdkAdAssistant.SdkExpressAdInteractionAd sdkExpressAdInteractionAd) {
        super.render(activity, interactionListener);
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " render : " + interactionListener);
        }
        if (sdkExpressAdInteractionAd != null) {
            interactionListener = sdkExpressAdInteractionAd;
        }
        nativeExpressView.render();
    }

    @Override
    public int getSdkAdType() {
        // Fixed type code for this wrapper; the native and reward-video wrappers in this package
        // return 101 and 103.
        return 102;
    }

    @Override
    public void onInteractionAdLoad(ThridSdkAdBean thridSdkAdBean) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (interactionListener != null) {
            interactionListener.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onAdShow(ThridSdkAdBean thridSdkAdBean) {
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " onAdShow : ");
        }
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void onAdClicked(ThridSdkAdBean thridSdkAdBean) {
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " onAdClicked : ");
        }
        if (interactionListener != null) {
            interactionListener.onAdClicked(this);
        }
    }

    @Override
    public void onAdDismiss(ThridSdkAdBean thridSdkAdBean) {
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " onAdDismiss : ");
        }
        if (interactionListener != null) {
            interactionListener.onAdDismiss(this);
        }
    }

    @Override
    public void onRenderFail(View view, String errorMsg, int errorCode) {
        if (AdLog.isDebug()) {
            AdLog.e(TAG, (errorCode + " onRenderFail : " + errorMsg));
        }
        if (requestCallback != null) {
            // Reports code 2006 with the SDK code and message joined into one string; for example,
            // code 5 and "timeout" become "5  msg : timeout".
            requestCallback.onResponse(adConfig, 2006, errorCode + "  msg : " + errorMsg);
        }
        if (interactionListener != null) {
            interactionListener.onRenderFail(view, errorMsg, errorCode);
        }
    }

    @Override
    public boolean onRenderSuccess(View view, float width, float height) {
        boolean isRendered = false;
        if (AdLog.isDebug()) {
            AdLog.e(TAG, " onRenderSuccess : " + width + " : " + height);
        }
        renderView = view;
        if (interactionListener != null) {
            // The listener decides the result. With no listener, false is returned and reported.
            isRendered = interactionListener.onRenderSuccess(view, width, height);
        }
        if (requestCallback != null) {
            // Code 2007 carries the listener's result as "1" for true or "0" for false.
            requestCallback.onResponse(adConfig, 2007, isRendered ? 1 + "" : 0 + "");
        }

        return isRendered;
    }

}
