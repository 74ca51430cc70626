/*
 * Checks that a DownloadMonitor built on a GdtDownloadListener puts only the first downloaded APK
 * into the DownloadNotifyManager cache. It also checks that a monitor ended with onDownloadEnd
 * caches nothing.
 */
package com.talmetec.sdk.view.handler.gdt;

import static org.junit.Assert.assertEquals;

import com.talmetec.sdk.view.strategy.nfi.ApkFileInfo;
import com.talmetec.sdk.view.strategy.nfi.DownloadMonitor;
import com.talmetec.sdk.view.strategy.nfi.DownloadNotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GdtDownloadListenerTest {

    @Test
    public void aDownloadedApkIsCachedAndStopsTheMonitorAsTheEndOfTheWatchDoes() {
        GdtDownloadListener listener = new GdtDownloadListener(null);
        ApkFileInfo game = new ApkFileInfo("com.example.game", "/sdcard/Download/game.apk");
        ApkFileInfo other = new ApkFileInfo("com.example.other", "/sdcard/Download/other.apk");
        DownloadMonitor monitor = new DownloadMonitor(listener);
        // The first download is cached and stops this monitor, so other.apk from the same monitor
        // is dropped.
        monitor.onDownloaded(game);
        monitor.onDownloaded(other);
        DownloadMonitor ended = new DownloadMonitor(listener);
        // A monitor ended this way ignores later downloads just as the stopped one does, so the
        // cache holds game alone.
        ended.onDownloadEnd();
        ended.onDownloaded(other);
        assertEquals(Collections.singletonList(game), DownloadNotifyManager.getCache().getApkFileInfos());
    }
}
