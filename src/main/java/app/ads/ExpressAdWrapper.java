/*
 * Adapts a TT express ad to the mediation bean. The view is unset until render() succeeds.
 * render() hooks the SDK listener first and then starts rendering. That listener stores the
 * rendered view, forwards show, click and dismiss events, and reports 2007 through the request
 * callback.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.acos.ad.AbsThridSdkAdBean;
import com.acos.ad.ThirdSdkAdAssistant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A TT express ad: rendered into a view (reported as 2007, "1" when the listener took it), and
 * shown as an interaction ad whose show, click and dismiss reach the listener.
 */
public class ExpressAdWrapper extends AbsThridSdkAdBean {

    private final TTNativeExpressAd ad;
    private final ThirdSdkAdAssistant.AdSdkConfig config;
    private final ThirdSdkAdAssistant.RequestCallBack callBack;
    /**
     * Set on the SDK's render-success callback; a second successful render replaces it.
     */
    private View renderView;

    public ExpressAdWrapper(TTNativeExpressAd ad, ThirdSdkAdAssistant.AdSdkConfig config,
                            ThirdSdkAdAssistant.RequestCallBack callBack) {
        super(config.getPid());
        this.ad = ad;
        this.config = config;
        this.callBack = callBack;
    }

    /**
     * Null until rendered.
     */
    @Override
    public View getExpressAdView() {
        return renderView;
    }

    /**
     * The listener may be null: the ad is then only rendered.
     */
    @Override
    public void render(Activity activity, final ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        // Installed before ad.render() so the render-success callback finds the listener in place.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onAdShow(ExpressAdWrapper.this);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onAdClicked(ExpressAdWrapper.this);
                }
            }

            @Override
            public void onAdDismiss() {
                if (listener != null) {
                    listener.onAdDismiss(ExpressAdWrapper.this);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                renderView = view;
                // With no listener the short-circuit gives false, so a bare render reports "0".
                boolean taken = listener != null && listener.onRenderSuccess(view, width, height);
                // Without a request callback the render still stores the view but reports nothing.
                if (callBack != null) {
                    callBack.onResponse(config, 2007, taken ? "1" : "0");
                }
            }
        });
        ad.render();
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        ad.showInteractionExpressAd(activity);
        // True once the SDK call returns; whether the ad appears is left to the SDK.
        return true;
    }
}
