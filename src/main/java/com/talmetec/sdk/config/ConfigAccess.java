/*
 * Static helpers that read integer settings from the server config held by AdConfig. -1 means
 * absent and any positive value means on.
 */
package com.talmetec.sdk.config;

public class ConfigAccess {


    public static class IntConfig {
        public static int getInt(String key) {
            return getInt(key, -1);
        }

        public static int getInt(String key, int defaultValue) {
            return AdConfig.getInstance().getServerConfigOrDefault().getInt(key, defaultValue);
        }

        public static boolean isMissing(String key) {
            // A stored -1 and an unparseable value both read as missing, because each yields the
            // default of -1.
            return getInt(key) == -1;
        }

        public static boolean isEnabled(String key) {
            // Missing, unparseable, zero or negative values all read as disabled.
            return getInt(key, 0) > 0;
        }
    }
}
