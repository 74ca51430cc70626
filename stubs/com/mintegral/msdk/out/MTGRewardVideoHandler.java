// Stand-in for the Mintegral ad SDK: plain loaders that answer on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads one reward video for its unit (an empty unit id fails). Showing a ready video plays it
 * through: show, complete, end card, closed as fully viewed; showing another unit fails.
 */
public class MTGRewardVideoHandler {

    private final String placementId;
    private final String unitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail("empty unit id");
                return;
            }
            listener.onLoadSuccess(placementId, unitId);
            ready = true;
            listener.onVideoLoadSuccess(placementId, unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String unitId) {
        main.post(() -> {
            if (!ready || !this.unitId.equals(unitId)) {
                listener.onShowFail("not ready: " + unitId);
                return;
            }
            ready = false;
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onEndcardShow(placementId, unitId);
            listener.onAdClose(true, null, 0);
        });
    }
}
