/*
 * Runs RewardVideoAdManager requests end to end through a TouTiao and a Sigmob channel against the
 * test ad server. The anonymous callback turns each outcome into a short token in events. Because
 * results and reports arrive on other threads, awaitEvents and awaitReport poll until the events
 * or the JSON lines received by AdServer match. Setup grants the forced permissions, swaps the
 * registry's channels and waits out the manager's throttle, and teardown restores the
 * application's channels. The tests cover falling through a failed item, playback of an API video,
 * interaction dialogs, the no-ad toast, the timeout, throttling and the permission prompt.
 */
package com.mimetec.app.ad.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdItem;
import com.commonbusiness.v1.db.model.AdPlacement;
import com.mimetec.app.ad.AbstractAdChannel;
import com.mimetec.app.ad.AdChannel;
import com.mimetec.app.ad.AdRegistry;
import com.mimetec.app.ad.reward.AdRewardVideoActivity;
import com.mimetec.app.permission.PermissionForceImeiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;
import adserver.TestAdServer;
import app.cytavel.SigmobAdChannel;
import app.cytavel.TouTiaoAdChannel;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdManagerTest {

    /**
     * Shown whenever a request ends without an ad, both when no item shows and after the timeout.
     */
    private static final String NO_AD_TOAST = "哎呀，你的网络好像有点问题哦，检查一下吧！";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * The tokens are "shown <pid>", "no ad", "complete <reward>" and "not exposed", and tests
     * compare them comma-joined in arrival order.
     */
    private final RewardVideoAdCallback callback = new RewardVideoAdCallback() {
        @Override public void onAdResult(AdItem ad, BbAdParamsObj params, boolean shown) { events.add(shown ? "shown " + ad.getAds_pid() : "no ad"); }
        @Override public void onAdComplete(AdItem ad, BbAdParamsObj params, boolean reward) { events.add("complete " + reward); }
        @Override public void onAdNotExposed(AdItem ad, BbAdParamsObj params) { events.add("not exposed"); }
    };

    /**
     * Captured at construction, before setUp clears the live list.
     */
    private final List<AdChannel> registered = new ArrayList<>(AdRegistry.getInstance().getChannels());

    @After
    public void restoreTheApplicationsChannels() {
        AdRegistry.getInstance().getChannels().clear();
        AdRegistry.getInstance().getChannels().addAll(registered);
    }

    @Before
    public void setUp() throws Exception {
        TestAdServer.start();
        // With the permissions granted, a request goes straight to loading instead of starting
        // PermissionForceImeiActivity. askWithout denies them to test that path.
        shadowOf(activity.getApplication()).grantPermissions(PermissionForceImeiActivity.FORCE_PERMISSIONS);
        List<AdChannel> channels = AdRegistry.getInstance().getChannels();
        channels.clear();
        channels.addAll(Arrays.asList(new TouTiaoAdChannel(), new SigmobAdChannel()));
        // The manager drops a call within 200 ms of the last one it took.
        Thread.sleep(200);
    }

    private void request(int posId, int type) {
        RewardVideoAdManager.getInstance().requestRewardVideoAd(activity, new BbAdParamsObj(posId, type), callback);
    }

    private void awaitEvents(String expected) throws InterruptedException {
        // Matches the whole joined string, so an extra or reordered event never satisfies it.
        TestAdServer.await(() -> String.join(",", events).equals(expected));
    }

    /** Waits for a report of the event whose JSON holds all the parts. */
    private static void awaitReport(String event, String... parts) throws InterruptedException {
        // The received list is copied first so the stream walks a snapshot while server threads
        // may still append. A line matches only if it names the event exactly and holds every
        // part.
        TestAdServer.await(() -> new ArrayList<>(AdServer.received).stream().anyMatch(line -> line.contains("\"event\":\"" + event + "\"")
                && Arrays.stream(parts).allMatch(line::contains)));
    }

    @Test
    public void theFirstItemThatShowsWinsAfterAFailedOne() throws Exception {
        // The first item fails and reports an error with code 40004, and the next item, pid 101,
        // shows and completes with a reward.
        request(1, BbAdParamsObj.ParamsAdType_Reward);
        awaitEvents("shown 101,complete true");
        awaitReport("bb_reward_video_ad_status", "\"type\":\"103\"", "\"pid\":\"101\"");
        awaitReport("ad_action", "\"pid\":\"101\"", "\"action\":\"902\"", "\"reward\":\"true\"");
        awaitReport("ad_error", "\"error\":\"code : 40004");
    }

    @Test
    public void apiItemPlaysItsVideoInTheRewardVideoActivity() throws Exception {
        request(3, BbAdParamsObj.ParamsAdType_Reward);
        awaitEvents("shown api1");
        // An API item is not played in the host activity. The manager starts
        // AdRewardVideoActivity, and because Robolectric only records started intents, the player
        // is built from that intent here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdRewardVideoActivity> player = Robolectric.buildActivity(AdRewardVideoActivity.class, intent).setup();
        ViewGroup content = player.get().findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals("http://video.adserver.example/reward.mp4", video.getVideoPath());
        // Firing prepared and then completion by hand stands for a full playback, which finishes
        // the player and delivers "complete true".
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.get().isFinishing());
        player.destroy();
        // Checked directly rather than awaited because the completion callback ran on this thread.
        assertEquals("shown api1,complete true", String.join(",", events));
        awaitReport("ad_expose", "\"pid\":\"api1\"");
        awaitReport("ad_deliver", "\"pid\":\"api1\"");
    }

    @Test
    public void interactionShowsATouTiaoExpressItemAndReportsItsTap() throws Exception {
        request(4, BbAdParamsObj.ParamsAdType_Interaction);
        awaitEvents("shown 103");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        awaitReport("ad_action", "\"pid\":\"103\"", "\"action\":\"901\"");
        dialog.dismiss();
        assertEquals("shown 103", String.join(",", events));
        awaitEvents("shown 103,complete true");
    }

    @Test
    public void noItemLeftEndsWithoutAnAdAndTheToast() throws Exception {
        // Position 2 leads to no item that shows, so the request ends with "no ad", the toast and
        // a status report of type 101.
        request(2, BbAdParamsObj.ParamsAdType_Reward);
        awaitEvents("no ad");
        assertEquals(NO_AD_TOAST, ShadowToast.getTextOfLatestToast());
        awaitReport("bb_reward_video_ad_status", "\"type\":\"101\"", "\"posId\":\"2\"");
        // Advances main-looper time by 8 s so that any pending timeout would fire. A second "no
        // ad" would mean the ended request was still armed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals("the ended request times out no more", "no ad", String.join(",", events));
    }

    @Test
    public void theTimeoutEndsARequestThatNeverShows() throws Exception {
        List<ThirdSdkAdAssistant.SdkRewardADListener> asked = new ArrayList<>();
        // Put first so this stub is asked before the real channels. It keeps each listener and
        // never answers.
        AdRegistry.getInstance().getChannels().add(0, new AbstractAdChannel() {
            @Override
            public boolean showRewardAd(Activity activity, AdPlacement config, ThirdSdkAdAssistant.SdkRewardADListener listener) {
                // List.add returns true, so the stub reports that it accepted the item.
                return asked.add(listener); // a load that never answers
            }
        });
        request(1, BbAdParamsObj.ParamsAdType_Reward);
        TestAdServer.await(() -> !asked.isEmpty());
        // Eight seconds of looper time let the manager's timeout end the request with "no ad", the
        // toast and status 107.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        // The stub accepts every item and is asked first, so any further attempt after this late
        // error would grow asked beyond one.
        asked.get(0).onError(null, 1, "late");
        assertEquals("a late error tries no further item", 1, asked.size());
        assertEquals("no ad", String.join(",", events));
        assertEquals(NO_AD_TOAST, ShadowToast.getTextOfLatestToast());
        awaitReport("bb_reward_video_ad_status", "\"type\":\"107\"");
    }

    @Test
    public void aCallWithin200msIsDroppedAndOneWhileARequestRunsGetsTheToast() throws Exception {
        request(1, BbAdParamsObj.ParamsAdType_Reward);
        // The second call comes 50 ms after the first, inside the throttle window, so it is
        // dropped without a toast.
        Thread.sleep(50);
        request(4, BbAdParamsObj.ParamsAdType_Interaction);
        assertNull(ShadowToast.getLatestToast());
        Thread.sleep(200);
        request(4, BbAdParamsObj.ParamsAdType_Interaction);
        // Past the window but while the first request is still running, the third call is refused
        // with this toast. The first request still ends normally.
        assertEquals("操作过于频繁，请稍后再试！", ShadowToast.getTextOfLatestToast());
        awaitEvents("shown 101,complete true");
    }

    /** Denies the permissions, requests, and answers the permission activity it starts with the result. */
    private void askWithout(int posId, int result) {
        // Without the permissions, the request starts PermissionForceImeiActivity instead of
        // loading.
        shadowOf(activity.getApplication()).denyPermissions(PermissionForceImeiActivity.FORCE_PERMISSIONS);
        request(posId, BbAdParamsObj.ParamsAdType_Reward);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionForceImeiActivity.class.getName(), asked.getComponent().getClassName());
        PermissionForceImeiActivity permission = Robolectric.buildActivity(PermissionForceImeiActivity.class, asked).setup().get();
        // The result is delivered straight to the activity, which must finish whether the
        // permission was granted or denied.
        permission.onRequestPermissionsResult(0, PermissionForceImeiActivity.FORCE_PERMISSIONS, new int[]{result});
        assertTrue(permission.isFinishing());
    }

    @Test
    public void missingPermissionsReportStatus102AndADenialFetchesNothing() throws Exception {
        askWithout(5, PackageManager.PERMISSION_DENIED);
        // Missing permissions are reported as status 102. After a denial there must be no events
        // and no status of type 100 for this position.
        awaitReport("bb_reward_video_ad_status", "\"type\":\"102\"", "\"posId\":\"5\"");
        // Drains the main looper first so any queued work would already have added events.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(new ArrayList<>(AdServer.received).stream().anyMatch(line -> line.contains("\"type\":\"100\"") && line.contains("\"posId\":\"5\"")));
    }

    @Test
    public void aGrantResumesTheKeptRequestToItsResult() throws Exception {
        // After a grant, the request that was kept while asking resumes and ends as in the first
        // test.
        askWithout(1, PackageManager.PERMISSION_GRANTED);
        awaitEvents("shown 101,complete true");
    }
}
