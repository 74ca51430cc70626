package com.talmetec.sdk.client.media;

/**
 * Hears the video of a native ad bound to a MediaAdView.
 */
public interface NativeAdMediaListener {
}
