package com.talmetec.sdk.client;

/**
 * Hears the loading of a native ad's video (NativeAdData.load).
 */
public interface AdLoadListener {
}
