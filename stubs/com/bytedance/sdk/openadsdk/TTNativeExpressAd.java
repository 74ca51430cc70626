// Stand-in for the CSJ ad SDK: plain loaders that answer on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Rendering answers on the main looper with a view of the slot's express size; showing it as an
 * interaction ad plays show, then dismiss.
 */
public class TTNativeExpressAd {

    private final View view;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.view = new View(context);
        this.slot = slot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        main.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> {
            listener.onAdShow(view, 1);
            listener.onAdDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);
    }
}
