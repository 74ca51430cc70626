// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Loading answers with the ad, or an error for an empty position id. Showing plays the video
 * through, once: show, expose, complete, reward, and close after the events these raise. Shown
 * from an activity, its player covers the activity until the close and a tap on it is a click.
 */
public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(AdError.NO_POSITION_ID, "empty position id"));
            } else {
                listener.onADLoad();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        View player = new View(context);
        player.setOnClickListener(v -> listener.onADClick());
        if (context instanceof Activity) {
            ((Activity) context).addContentView(player, new ViewGroup.LayoutParams(-1, -1));
        }
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            main.post(() -> {
                if (player.getParent() != null) {
                    ((ViewGroup) player.getParent()).removeView(player);
                }
                listener.onADClose();
            });
        });
    }
}
