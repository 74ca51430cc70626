package com.mimetec.app.ad.outer;

import com.commonbusiness.v1.db.model.AdItem;

/**
 * The outcome of RewardVideoAdManager.requestRewardVideoAd.
 */
public interface RewardVideoAdCallback {

    /**
     * True once an item started showing; false when none could.
     */
    void onAdResult(AdItem ad, BbAdParamsObj params, boolean shown);

    /**
     * The ad closed; rewardVerified tells whether the reward was earned.
     */
    void onAdComplete(AdItem ad, BbAdParamsObj params, boolean rewardVerified);

    /**
     * After onAdComplete, when the ad closed with neither a reward nor an exposure.
     */
    void onAdNotExposed(AdItem ad, BbAdParamsObj params);
}
