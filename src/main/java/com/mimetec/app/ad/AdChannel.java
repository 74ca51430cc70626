package com.mimetec.app.ad;

import android.app.Activity;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdPlacement;

/**
 * One ad network as the registry asks it. Each show method returns false for a placement whose
 * pid type the channel does not serve, and true once it started a request.
 */
public interface AdChannel {

    /**
     * The registry asks this first and then showRewardAdNoActivity for each channel; true stops
     * the search.
     */
    boolean showRewardAd(Activity activity, AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean showRewardAdNoActivity(AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener);

    boolean showExpressAd(Activity activity, AdPlacement config, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener);
}
