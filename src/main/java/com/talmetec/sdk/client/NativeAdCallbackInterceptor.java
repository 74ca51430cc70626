package com.talmetec.sdk.client;

/**
 * Passes every callback on to the wrapped listener, calling its hook first for exposures and
 * clicks.
 */
public abstract class NativeAdCallbackInterceptor implements NativeAdListener {
    private final NativeAdListener wrapped;

    public NativeAdCallbackInterceptor(NativeAdListener wrapped) {
        this.wrapped = wrapped;
    }

    protected abstract void onCallbackADExposedBefore();

    protected abstract void onCallbackADClickedBefore();

    @Override
    public void onAdError(AdError adError) {
        // Errors reach the wrapped listener directly, without a hook.
        wrapped.onAdError(adError);
    }

    @Override
    public void onADExposed() {
        // The hook runs first, so if it throws, the wrapped listener never hears the exposure.
        onCallbackADExposedBefore();
        wrapped.onADExposed();
    }

    @Override
    public void onADClicked() {
        onCallbackADClickedBefore();
        wrapped.onADClicked();
    }
}
