// Stand-in for the FeiMa ad SDK: plain loaders that answer on the main looper.
package com.mob68.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob68.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;

/**
 * Constructing it starts the load: an empty ad id fails, else the ad is ready. Showing plays it
 * through once: start, complete, reward, close.
 */
public class RewardVideoAd {

    private final String pid;
    private final IRewardVideoAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public RewardVideoAd(Activity activity, String appId, String pid, String secret, IRewardVideoAdListener listener) {
        this.pid = pid;
        this.listener = listener;
        main.post(() -> {
            if (TextUtils.isEmpty(pid)) {
                listener.onAdFailed("empty ad id");
                return;
            }
            ready = true;
            listener.onAdSuccess();
            listener.onAdPreSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        main.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            HashMap<String, String> reward = new HashMap<>();
            reward.put("pid", pid);
            listener.onReward(reward);
            listener.onVideoPlayClose(System.currentTimeMillis());
        });
    }
}
