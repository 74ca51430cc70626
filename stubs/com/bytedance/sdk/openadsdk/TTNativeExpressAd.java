// Stand-in for the CSJ ad SDK: plain loaders that answer on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Rendering answers on the main looper with a view of the slot's express size; showing it as an
 * interaction ad opens a dialog holding that view: show, a tap on the view is a click, closing the
 * dialog is the dismiss.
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

    /**
     * Rendering always succeeds here, while the SDK can report a render failure.
     */
    public void render() {
        main.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        main.post(() -> {
            Dialog dialog = new Dialog(activity);
            view.setOnClickListener(v -> listener.onAdClicked(v, 1));
            dialog.setOnDismissListener(d -> listener.onAdDismiss());
            dialog.setContentView(view);
            dialog.show();
            listener.onAdShow(view, 1);
        });
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onAdDismiss();

        void onRenderSuccess(View view, float width, float height);
    }
}
