package com.talmetec.sdk.client.video;

import android.app.Activity;
import android.view.View;

/**
 * A reward video listener that may also give the view that skips the video.
 */
public interface RewardVideoAdListener2 extends RewardVideoAdListener {
    /**
     * Receives the activity showing the video. The view returned here acts as the skip control.
     */
    View getSkipView(Activity activity);
}
