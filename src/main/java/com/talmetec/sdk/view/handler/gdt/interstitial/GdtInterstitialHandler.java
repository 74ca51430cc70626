package com.talmetec.sdk.view.handler.gdt.interstitial;

import android.app.Dialog;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.talmetec.sdk.view.handler.gdt.GdtExpressHandler;

/**
 * Shows a GDT interstitial in a dialog over the request's activity; closing the dialog dismisses
 * the ad.
 */
public class GdtInterstitialHandler extends GdtExpressHandler {

    @Override
    protected void show(NativeExpressADView view) {
        // A dialog window needs an activity to host it, so the request's activity is used rather
        // than its context.
        Dialog dialog = new Dialog(adRequest.getActivity());
        dialog.setContentView(view);
        dialog.show();
    }
}
