/*
 * Runs ApiDownloadHelper2 against files served by the test ad server and records which listener
 * stages fire. Stages stores a name for each callback, and its two flags are what the helper's
 * download and install confirmation questions get back. download() starts the server, builds
 * AdData from a minimal AdRequest2, downloads for package com.example.dl and waits for the stages
 * to settle. One test follows the path from fetching the file to hearing the install, and the
 * other checks that a gate answering yes stops the flow and that a missing file is reported as a
 * failure.
 */
package com.talmetec.api2.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import adserver.TestAdServer;
import api.request.AdRequest2;
import apimodel.AdData;
import apimodel.ApiError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiDownloadHelper2Test {
    final Application app = RuntimeEnvironment.getApplication();

    class Stages extends DownloadListener {
        final List<String> stages = new ArrayList<>();
        /**
         * When true, nothing runs at all and the stage list stays empty.
         */
        boolean confirmDownload;
        /**
         * When true, the flow stops after "completed" and no installer activity is started.
         */
        boolean confirmInstall;
        public void onStartDownload() { stages.add("start"); }
        public void onDownloading() { stages.add("downloading"); }
        public void onDownloadCompleted(long costMs) { stages.add("completed"); }
        public void onDownloadFailed(long costMs, ApiError error) { stages.add("failed " + error.getErrorMessage()); }
        public void onStartApkInstaller(long costMs) { stages.add("installer"); }
        public void onApkInstalled(long costMs) { stages.add("installed"); }
        public boolean shouldConfirmDownload() { return confirmDownload; }
        public boolean shouldConfirmInstall() { return confirmInstall; }
    }

    Stages download(String file, boolean confirmDownload, boolean confirmInstall) throws Exception {
        String base = TestAdServer.start();
        Stages stages = new Stages();
        stages.confirmDownload = confirmDownload;
        stages.confirmInstall = confirmInstall;
        AdData adData = new AdData(new AdRequest2.Builder(app).setCodeId("dl").build(), new JSONObject());
        new ApiDownloadHelper2(app, adData, stages).download(base + "/files/" + file, "com.example.dl", "Dl");
        // The wait is skipped when the download gate is on, because no stage would ever arrive.
        // Otherwise more than two stages means start, downloading and then either completed or
        // failed.
        if (!confirmDownload) {
            TestAdServer.await(() -> stages.stages.size() > 2);
        }
        return stages;
    }

    @Test
    public void downloadFetchesTheApkStartsTheInstallerAndHearsTheInstall() throws Exception {
        Stages stages = download("app.apk", false, false);
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer intent carries a file URI to the saved APK, and the served file is 8
        // bytes.
        File apk = new File(Uri.parse(installer.getDataString()).getPath());
        assertEquals(8, apk.length());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The install of another package must not count. Only the broadcast for com.example.dl
        // produces "installed", and idling lets the receivers run.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dl")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "downloading", "completed", "installer", "installed"), stages.stages);
    }

    @Test
    public void gatesThatAnswerNoStopItAndAFailedDownloadIsReported() throws Exception {
        assertEquals(List.of(), download("app.apk", true, false).stages);
        assertEquals(List.of("start", "downloading", "completed"), download("app.apk", false, true).stages);
        assertNull(shadowOf(app).getNextStartedActivity());
        List<String> failed = download("missing.apk", false, false).stages;
        // A missing file gives a failure as the third stage, and its message must mention 404.
        assertTrue(failed.toString(), failed.get(2).startsWith("failed") && failed.get(2).contains("404"));
    }
}
