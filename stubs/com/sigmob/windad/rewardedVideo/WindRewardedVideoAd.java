// Stand-in for the Sigmob ad SDK: plain loaders that answer on the main looper.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

/**
 * The one shared reward video ad, with one listener; every event names its placement. A load
 * readies its placement (an empty id answers with an error); showing a ready placement plays it
 * through: start, end, closed with the reward.
 */
public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd SHARED = new WindRewardedVideoAd();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return SHARED;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        String id = request.placementId;
        main.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onVideoAdLoadError(new WindAdError(WindAdError.NO_PLACEMENT_ID, "empty placement id"), id);
                return;
            }
            ready.add(id);
            listener.onVideoAdLoadSuccess(id);
            listener.onVideoAdPreLoadSuccess(id);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindRewardAdRequest request) {
        String id = request.placementId;
        if (!ready.remove(id)) {
            return false;
        }
        main.post(() -> {
            listener.onVideoAdPlayStart(id);
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(true), id);
        });
        return true;
    }
}
