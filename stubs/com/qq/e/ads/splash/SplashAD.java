// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Fetches a splash and shows it in the container on the main looper, where it plays through:
 * loaded, present, exposure, dismissed. An empty position id answers with no ad.
 */
public class SplashAD {

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this(activity, appId, posId, listener, fetchDelay);
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POSITION_ID, "empty position id"));
                return;
            }
            container.removeAllViews();
            container.addView(new View(activity));
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
