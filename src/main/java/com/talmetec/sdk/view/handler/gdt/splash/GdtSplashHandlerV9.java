/*
 * Inherits the listener wiring and the timeout from V8 and replaces only the GDTSplashCompat call.
 */
package com.talmetec.sdk.view.handler.gdt.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;

/**
 * The V8 splash with the request's skip container as the skip view.
 */
public class GdtSplashHandlerV9 extends GdtSplashHandlerV8 {

    @Override
    protected boolean fetchAndShow(Activity activity, ViewGroup container, Sdk3rdConfig config,
                                   GDTSplashCompat.ForwardingSplashListener listener) {
        // Same app id, slot id, listener and timeout as V8, with the skip container inserted after
        // the ad container.
        return GDTSplashCompat.fetchAndShowIn(activity, container, adRequest.getSkipContainer(), config.getAppId(),
                config.getSlotId(), listener, adRequest.getTimeoutMs());
    }
}
