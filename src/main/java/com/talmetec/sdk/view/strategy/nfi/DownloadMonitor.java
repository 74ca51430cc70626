package com.talmetec.sdk.view.strategy.nfi;

/**
 * Watches one ad's download for its callback: until stopped, a downloaded APK and the end of the
 * watch are passed on to the callback.
 */
public class DownloadMonitor {
    private final DownloadNotifyManager.DownloadCallback callback;
    /**
     * Volatile, so a stopMonitor on one thread is seen by callbacks on another. A callback already
     * past the check still runs.
     */
    private volatile boolean monitoring = true;

    public DownloadMonitor(DownloadNotifyManager.DownloadCallback callback) {
        this.callback = callback;
    }

    public void onDownloaded(ApkFileInfo apkFileInfo) {
        if (monitoring) {
            // The monitor passes itself so one callback can serve many monitors and tell them
            // apart.
            callback.onDownloaded(this, apkFileInfo);
        }
    }

    public void onDownloadEnd() {
        if (monitoring) {
            callback.onDownloadEnd(this);
        }
    }

    public void stopMonitor() {
        monitoring = false;
    }
}
