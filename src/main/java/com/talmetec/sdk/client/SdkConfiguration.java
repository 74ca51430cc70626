/*
 * Carries the app's name, set through its Builder.
 */
package com.talmetec.sdk.client;

/**
 * The app's settings for the SDK, given to AdRequest.init.
 */
public class SdkConfiguration {
    private String appName;

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        /**
         * Builder writes into one instance created up front. build returns that same object each
         * time, so a later setAppName also changes configurations already built.
         */
        private final SdkConfiguration configuration = new SdkConfiguration();

        public Builder setAppName(String appName) {
            configuration.appName = appName;
            return this;
        }

        public SdkConfiguration build() {
            return configuration;
        }
    }
}
