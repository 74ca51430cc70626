package com.mimetec.app.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.VideoView;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdItem;
import com.mimetec.app.ad.outer.RewardVideoAdManager;

/**
 * Plays the video of an item delivered by the "api" access method and reports its events to the
 * reward video manager's listener, as an SDK ad does: show and exposure when it starts, complete
 * and reward at its end, close when the activity goes; a playback error instead passes on.
 */
public class AdRewardVideoActivity extends Activity {

    private static final String EXTRA_VIDEO_URL = "video_url";

    /**
     * Read once when the activity is constructed; a listener swapped on the manager afterwards is
     * not seen.
     */
    private final ThirdSdkAdAssistant.SdkRewardADListener listener = RewardVideoAdManager.getInstance().rewardListener;
    private boolean failed;

    /**
     * Starts playing the item's video; false when its video data has no url.
     */
    public static boolean launch(Activity activity, AdItem ad) {
        // The item must carry api data with video info; optString gives an empty string for a
        // missing url.
        String url = ad.getBbAdApi().getVideoInfo().optString("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        activity.startActivity(new Intent(activity, AdRewardVideoActivity.class).putExtra(EXTRA_VIDEO_URL, url));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VideoView video = new VideoView(this);
        setContentView(video);
        // Show and exposure fire only once the video is prepared and playing, not when the
        // activity opens.
        video.setOnPreparedListener(player -> {
            video.start();
            listener.onADShow(null);
            listener.onADExpose(null);
        });
        video.setOnCompletionListener(player -> {
            listener.onVideoComplete(null);
            // The reward is verified by playing to the end, with amount 0 and no name.
            listener.onRewardVerify(null, true, 0, null);
            finish();
        });
        video.setOnErrorListener((player, what, extra) -> {
            // Marked so onDestroy skips the close event; after an error, video error is reported
            // in place of close.
            failed = true;
            listener.onVideoError(null);
            finish();
            // True marks the error handled, so the completion listener does not run and no reward
            // is reported.
            return true;
        });
        video.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!failed) {
            listener.onADClose(null);
        }
    }
}
