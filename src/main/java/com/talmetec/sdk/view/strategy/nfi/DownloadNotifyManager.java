package com.talmetec.sdk.view.strategy.nfi;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the APKs that ads downloaded, in a cache shared by the whole process, for the notices that
 * offer to install them.
 */
public class DownloadNotifyManager {
    private static final ApkFileCache cache = new ApkFileCache();

    public static ApkFileCache getCache() {
        return cache;
    }

    public static class ApkFileCache {
        private final List<ApkFileInfo> apkFileInfos = new ArrayList<>();

        /**
         * Synchronized with the getter, so adds from several threads keep the list consistent.
         * Duplicates are kept in the order added.
         */
        public synchronized void addApkFileInfo(ApkFileInfo apkFileInfo) {
            apkFileInfos.add(apkFileInfo);
        }

        public synchronized List<ApkFileInfo> getApkFileInfos() {
            // Returns a copy, so callers can iterate it while new APKs keep being added.
            return new ArrayList<>(apkFileInfos);
        }
    }

    /**
     * Hears a DownloadMonitor: an APK was downloaded, or the watch ended.
     */
    public abstract static class DownloadCallback {
        public abstract void onDownloaded(DownloadMonitor monitor, ApkFileInfo apkFileInfo);

        public abstract void onDownloadEnd(DownloadMonitor monitor);
    }
}
