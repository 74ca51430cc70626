package com.talmetec.sdk.view.handler.gdt.banner;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.talmetec.sdk.view.handler.gdt.GdtExpressHandler;

/**
 * Shows a GDT banner in the request's container, in place of what it held.
 */
public class GdtDownloadHandler extends GdtExpressHandler {

    @Override
    protected void show(NativeExpressADView view) {
        // The container is cleared, so only this ad is left in it.
        adRequest.getAdContainer().removeAllViews();
        adRequest.getAdContainer().addView(view);
    }
}
