// Stand-in for the FeiMa ad SDK: plain loaders that answer on the main looper.
package com.mob68.ad.listener;

import java.util.HashMap;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String message);

    void onAdClick(long time);

    void onVideoPlayStart();

    void onAdPreSuccess();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long time);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(HashMap<String, String> reward);
}
