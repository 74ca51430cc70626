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
 * Fetches a splash and shows it in the container on the main looper: loaded, present, exposure;
 * a tap on it is a click. It is dismissed once fetchDelay ms (0: a default of 5 s) have passed,
 * or at once when the skip view is tapped. An empty position id answers with no ad.
 */
public class SplashAD {

    private static final int DEFAULT_FETCH_DELAY = 5000;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay == 0 ? DEFAULT_FETCH_DELAY : fetchDelay;
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, appId, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POSITION_ID, "empty position id"));
                return;
            }
            View ad = new View(activity);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(ad);
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            Runnable dismiss = listener::onADDismissed;
            if (skipView != null) {
                skipView.setOnClickListener(v -> {
                    skipView.setOnClickListener(null);
                    main.removeCallbacks(dismiss);
                    dismiss.run();
                });
            }
            main.postDelayed(dismiss, fetchDelay);
        });
    }
}
