/*
 * Holds default settings for an outside ad SDK. None of the fields has a setter, so every value
 * stays at its initializer: enabled, empty ids and names, and ad source 100. AdConfig keeps one
 * instance and prints it through toString.
 */
package com.talmetec.sdk.config;

/**
 * 第三方SDK配置
 */
public class ThirdPartySdkConfig {

    private boolean enabled = true;
    private String appId = "";
    private String slotId = "";
    private int defaultAdSource = 100;
    private String splashSource = "";
    /**
     * splashActivityName and mainActivityName have no getter and are read only by toString.
     */
    private String splashActivityName = "";
    private String mainActivityName = "";

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getDefaultAdSource() {
        return defaultAdSource;
    }

    public String getSplashSource() {
        return splashSource;
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names, for example appId appears as
        // splashDefualtAppId, so search log output by these labels.
        return "Ad3rdSdkConfig{" + "\n" +
                "support3rdSdkDefaultConfig=" + enabled + "\n" +
                ", splashDefualtAppId='" + appId + "'" + "\n" +
                ", splashDefaultSloatId='" + slotId + "'" + "\n" +
                ", splashDefaultAdSource=" + defaultAdSource + "\n" +
                ", mainActivityName=" + mainActivityName + "\n" +
                ", splashActivityName=" + splashActivityName + "\n" +
                '}';
    }
}
