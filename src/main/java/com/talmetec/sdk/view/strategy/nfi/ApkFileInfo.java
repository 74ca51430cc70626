package com.talmetec.sdk.view.strategy.nfi;

/**
 * A downloaded APK: its package and the file it was saved to.
 */
public class ApkFileInfo {
    public final String packageName;
    public final String filePath;

    /**
     * Neither value is checked, so either may be null.
     */
    public ApkFileInfo(String packageName, String filePath) {
        this.packageName = packageName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "ApkFileInfo{packageName=" + packageName + ", filePath=" + filePath + "}";
    }
}
