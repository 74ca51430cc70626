/*
 * Records finished APK downloads reported by a download monitor. When a download completes, its
 * file info goes into the cache shared through DownloadNotifyManager and the monitor is stopped.
 * When the monitor ends without a download, it is just stopped.
 */
package com.talmetec.sdk.view.handler.gdt;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.strategy.nfi.ApkFileInfo;
import com.talmetec.sdk.view.strategy.nfi.DownloadMonitor;
import com.talmetec.sdk.view.strategy.nfi.DownloadNotifyManager;

import java.lang.ref.WeakReference;

public class GdtDownloadListener extends DownloadNotifyManager.DownloadCallback {

    /**
     * Being weak, this reference leaves the ad response free to be collected, so get() can return
     * null later.
     */
    private WeakReference<AdResponse> responseRef;


    public GdtDownloadListener(AdResponse response){
        this.responseRef = new WeakReference<>(response);
    }

    @Override
    public void onDownloaded(DownloadMonitor monitor, ApkFileInfo apkFileInfo) {
        Logger.i("DLMITOR", "onApkChanged notInstallApkFileLoader = " + apkFileInfo);
        DownloadNotifyManager.getCache().addApkFileInfo(apkFileInfo);
        monitor.stopMonitor();
    }

    @Override
    public void onDownloadEnd(DownloadMonitor downloadMonitor) {
        Logger.i("DLMITOR", "onTimeout enter");
        downloadMonitor.stopMonitor();
    }
}
