// Stand-in for the CSJ ad SDK: plain loaders that answer on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * An interaction (interstitial) ad: showing it opens a dialog holding its view over the activity.
 */
public class TTInteractionAd {

    /**
     * This stub shows a blank view, while the SDK shows the ad.
     */
    public void showInteractionAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.show();
    }
}
