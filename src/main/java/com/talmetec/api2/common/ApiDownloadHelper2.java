/*
 * download first asks the listener's download gate, then records the start time and sends one HTTP
 * request whose parseResponse writes the bytes to a file named after the package. On success the
 * install gate is asked. If it agrees, install opens the package installer and registers a
 * receiver for package-added broadcasts. Each stage callback gets costMs, measured from the start
 * time that download sets before any callback runs. Request errors and installer launch failures
 * both become an ApiError with the UNKNOWN code and the cause's message.
 */
package com.talmetec.api2.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import apimodel.AdData;
import apimodel.ApiError;

import com.talmetec.sdk.common.http.Request;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads an ad's APK into the app's download folder and starts the system installer, telling
 * the listener of each stage on the main thread with the ms since the download began. The
 * listener's gates are asked before the download and before the install; a no stops there. The
 * install is done when the system reports the package added.
 */
public class ApiDownloadHelper2 {
    static final String TAG = "ApiDownloadHelper2";
    private final Context context;
    private final AdData adData;
    private final DownloadListener listener;
    /**
     * Set on each download call; every costMs value is measured from it.
     */
    private long startTime;

    public ApiDownloadHelper2(Context appContext, AdData adData, DownloadListener listener) {
        this.context = appContext;
        this.adData = adData;
        this.listener = listener;
    }

    public void download(String url, final String packageName, String appName) {
        Logger.i(TAG, "download " + appName + " (" + packageName + ") of request "
                + adData.getRequest().getRequestId() + " from " + url);
        // When the gate refuses, no callback runs and startTime stays unset.
        if (!listener.isDownloadAllowed()) {
            return;
        }
        startTime = System.currentTimeMillis();
        listener.onStartDownload();
        listener.onDownloading();
        HttpHelper.send(new Request<File>(url, new Response.Listener<File>() {
            @Override
            public void onResponse(File apk) {
                listener.onDownloadCompleted(costMs());
                if (listener.isInstallAllowed()) {
                    install(apk, packageName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onDownloadFailed(costMs(), new ApiError(ApiError.UNKNOWN.getErrorCode(), error.getMessage()));
            }
        }) {
            @Override
            public File parseResponse(byte[] data) throws IOException {
                // The file name comes from packageName alone, so a later download of the same
                // package overwrites the earlier APK.
                File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
                try (FileOutputStream out = new FileOutputStream(apk)) {
                    out.write(data);
                }
                return apk;
            }
        });
    }

    private void install(File apk, final String packageName) {
        listener.onStartApkInstaller(costMs());
        // If no activity can open the APK, startActivity throws. The failure is then reported and
        // no receiver is registered.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            listener.onInstallFailed(costMs(), new ApiError(ApiError.UNKNOWN.getErrorCode(), e.getMessage()));
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: uri, so the filter needs this scheme to match
        // any of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts for other packages are ignored, and the receiver stays registered
                // until the matching package arrives. It then unregisters itself before reporting.
                if (TextUtils.equals(packageName, intent.getData().getSchemeSpecificPart())) {
                    context.unregisterReceiver(this);
                    listener.onApkInstalled(costMs());
                }
            }
        }, filter);
    }

    /**
     * Example: with startTime 1000 and the clock at 4500, this returns 3500.
     */
    private long costMs() {
        return System.currentTimeMillis() - startTime;
    }
}
