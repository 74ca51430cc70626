package com.talmetec.api2.common;

import apimodel.ApiError;

/**
 * The stages of an ad's APK download and install, each called on the main thread; every one does
 * nothing here. The two gates decide whether the download and the install go ahead; by default
 * they go ahead unless the user is to be asked first.
 */
public class DownloadListener {

    public void onStartDownload() {
    }

    public void onDownloading() {
    }

    public void onDownloadCompleted(long costMs) {
    }

    public void onDownloadFailed(long costMs, ApiError error) {
    }

    public void onStartApkInstaller(long costMs) {
    }

    public void onApkInstalled(long costMs) {
    }

    public void onInstallFailed(long costMs, ApiError error) {
    }

    public boolean shouldConfirmDownload() {
        return false;
    }

    public boolean shouldConfirmInstall() {
        return false;
    }

    /**
     * True from shouldConfirmDownload makes this false, and ApiDownloadHelper2 stops before the
     * download.
     */
    public boolean isDownloadAllowed() {
        return !shouldConfirmDownload();
    }

    /**
     * True from shouldConfirmInstall makes this false, and ApiDownloadHelper2 stops after the
     * download, before the installer.
     */
    public boolean isInstallAllowed() {
        return !shouldConfirmInstall();
    }
}
