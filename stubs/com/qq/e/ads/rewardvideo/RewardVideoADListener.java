// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADExpose();

    void onVideoComplete();

    void onReward();

    void onADClick();

    void onADClose();

    void onError(AdError error);
}
