/*
 * A listener for tests that implements the reward, splash and express interaction listener
 * interfaces and turns every callback into a short event name in one shared list. toString joins
 * the names with commas, so a whole ad flow can be compared as one string. When it has an
 * activity, a load immediately shows the ad; without one, it only keeps the loaded bean. reports
 * collects the request reports written to the log under the "AdRequestReporter" tag.
 */
package com.acos.ad;

import android.app.Activity;
import android.view.View;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the events of every listener kind by name. Given an activity it shows what loads, the
 * way the app's ad manager does: reward, else full screen, else interaction.
 */
public class RecordingListener implements ThirdSdkAdAssistant.SdkRewardADListener,
        ThirdSdkAdAssistant.SdkSplashADListener, ThirdSdkAdAssistant.SdkExpressAdInteractionAd {

    /**
     * One list for all listener kinds, in arrival order, so a single instance can mix reward,
     * splash and interaction events.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The last bean passed to onADLoad, kept so a test can show it later by hand.
     */
    public ThridSdkAdBean loaded;
    /**
     * May be null; then onADLoad records the load without showing anything.
     */
    private final Activity activity;

    public RecordingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        // An empty list gives the empty string, which tests use to assert that nothing happened.
        return String.join(",", events);
    }

    /**
     * The request and response reports the channels' callBack has sent so far.
     */
    public static String reports() {
        // Each message is followed by a newline, and the result is empty when nothing has been
        // logged under the tag.
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdRequestReporter")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Override public void onADLoad(ThridSdkAdBean bean) {
        events.add("load");
        loaded = bean;
        // If the bean cannot be shown as a reward video, it is shown as a full-screen video
        // instead.
        if (activity != null && !bean.showRewardVideoAd(activity)) {
            bean.showFullScreenVideoAd(activity);
        }
    }

    @Override public void onInteractionAdLoad(ThridSdkAdBean ad) {
        events.add("load");
        // The interaction ad is shown immediately with the stored activity, even when that
        // activity is null.
        ad.showInteractionAd(activity);
    }

    @Override public void onVideoCached(ThridSdkAdBean bean) { events.add("cached"); }
    /**
     * This onError and the two-argument one below both record only "error" and the code, so the
     * message never appears in events.
     */
    @Override public void onError(ThridSdkAdBean bean, int code, String message) { events.add("error " + code); }
    @Override public void onADShow(ThridSdkAdBean bean) { events.add("show"); }
    @Override public void onADExpose(ThridSdkAdBean bean) { events.add("expose"); }
    /**
     * Only the verify flag is recorded; the amount and name are dropped.
     */
    @Override public void onRewardVerify(ThridSdkAdBean bean, boolean verify, int amount, String name) { events.add("reward " + verify); }
    @Override public void onADClick(ThridSdkAdBean bean) { events.add("click"); }
    @Override public void onVideoComplete(ThridSdkAdBean bean) { events.add("complete"); }
    @Override public void onADClose(ThridSdkAdBean bean) { events.add("close"); }
    @Override public void onVideoError(ThridSdkAdBean bean) { events.add("video error"); }
    @Override public void onSkippedVideo(boolean isOnChick, ThridSdkAdBean bean) { events.add("skip"); }
    @Override public void onNoAD(int code, String msg) { events.add("no ad " + code); }
    @Override public void onADPresent() { events.add("present"); }
    /**
     * Every click callback maps to the same "click" name, so events do not tell which interface
     * reported it.
     */
    @Override public void onADClicked(boolean clickType4) { events.add("click"); }
    @Override public void onADExposure() { events.add("expose"); }
    @Override public void onADDismissed() { events.add("dismiss"); }
    @Override public void onError(int code, String message) { events.add("error " + code); }
    @Override public void onAdShow(ThridSdkAdBean ad) { events.add("show"); }
    @Override public void onAdClicked(ThridSdkAdBean ad) { events.add("click"); }
    @Override public void onAdDismiss(ThridSdkAdBean ad) { events.add("dismiss"); }
    /**
     * Always reports the render as handled by returning true.
     */
    @Override public boolean onRenderSuccess(View view, float width, float height) { events.add("rendered"); return true; }
    @Override public void onRenderFail(View view, String msg, int code) { events.add("render fail " + code); }
}
