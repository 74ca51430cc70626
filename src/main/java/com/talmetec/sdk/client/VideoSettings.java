package com.talmetec.sdk.client;

/**
 * How a native ad's video plays in its MediaAdView.
 */
public class VideoSettings {
}
