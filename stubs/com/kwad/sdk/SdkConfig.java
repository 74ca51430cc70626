// Stand-in for the Kuaishou ad SDK: plain loaders that answer on the main looper.
package com.kwad.sdk;

/**
 * The SDK settings; none of them changes what the stand-in answers.
 */
public class SdkConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
