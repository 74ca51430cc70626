package com.talmetec.sdk.client;

/**
 * Hears a native ad bound to the app's views.
 */
public interface NativeAdListener {
    void onAdError(AdError adError);

    /**
     * NativeAdCallbackInterceptor runs its hook before this and before onADClicked.
     */
    void onADExposed();

    void onADClicked();
}
