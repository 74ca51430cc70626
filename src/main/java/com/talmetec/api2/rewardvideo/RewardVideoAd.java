package com.talmetec.api2.rewardvideo;

import apimodel.AdData;
import apimodel.ApiError;

/**
 * The app's listener of an api2 reward video request: the loaded ad, or why there is none.
 */
public interface RewardVideoAd {

    void onAdLoaded(AdData adData);

    void onError(ApiError error);
}
