package com.acos.ad;

import android.app.Activity;

/**
 * One loaded third-party SDK ad, as the mediation layer sees it. Each show method returns true
 * only when it started showing the ad.
 */
public interface ThridSdkAdBean {

    String getPid();

    boolean showRewardVideoAd(Activity activity);

    boolean showFullScreenVideoAd(Activity activity);

    boolean showInteractionAd(Activity activity);

    /**
     * Events of a native ad bound to the app's own views.
     */
    interface ADEventListener {
        /**
         * Gets a message, not a bean, so the error is not tied to one ad.
         */
        void onADError(String error);

        void onADExposed(ThridSdkAdBean ad);

        void onADClicked(ThridSdkAdBean ad);
    }
}
