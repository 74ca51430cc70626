/*
 * Robolectric tests that drive each ad channel with AdItem placements built by
 * AdRegistryTest.item, whose second argument is the pid that shows up in reports. A
 * RecordingListener built with the activity shows whatever loads, so after idling the main looper
 * its comma-joined events tell how far an ad got. The channels' request reports are read from the
 * log through RecordingListener.reports. The tests cover reward, splash, banner and activity-free
 * full-screen ads, closed placements, load errors, per-placement routing and version strings.
 */
package app.cytavel;

import static com.mimetec.app.ad.AdRegistryTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.acos.ad.RecordingListener;
import com.commonbusiness.v1.db.model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * The full event sequence of a reward ad played to the end, with the reward verified as true.
     */
    private static final String PLAYED = "load,cached,show,expose,complete,reward true,close";

    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh activity and
     * listener.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingListener listener = new RecordingListener(activity);

    /**
     * idle runs only the tasks already due; delayed ones need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void obsaBexRewardAndSplash() {
        ObsaBexChannel channel = new ObsaBexChannel();
        assertTrue(channel.showRewardAd(activity, item(2001, "21"), listener));
        idle();
        assertEquals(PLAYED, listener.toString());

        RecordingListener splash = new RecordingListener(activity);
        FrameLayout container = new FrameLayout(activity);
        // A splash with a 3000 ms limit reports present and expose at once; the dismiss only comes
        // after the clock moves on by idleFor.
        assertTrue(channel.showSplashAd(activity, container, null, null, item(2005, "25"), 3000, splash));
        idle();
        assertEquals("present,expose", splash.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("present,expose,dismiss", splash.toString());
        // After the splash ends, the container holds exactly one view.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void touTiaoSplashFillsTheGivenContainer() {
        FrameLayout container = new FrameLayout(activity);
        // The container already has a child, yet after the splash it still holds exactly one.
        container.addView(new FrameLayout(activity));
        assertTrue(new TouTiaoAdChannel().showSplashAd(activity, container, null, null, item(1005, "15"), 3000, listener));
        idle();
        assertEquals("present,expose,dismiss", listener.toString());
        assertEquals(1, container.getChildCount());
        // A successful load is reported with its pid and code 200.
        assertTrue(RecordingListener.reports().contains("pid=15 code=200"));
    }

    @Test
    public void sigmobEventsReachTheCallbackOfTheirPlacementUntilDestroyed() {
        SigmobAdChannel channel = new SigmobAdChannel();
        RecordingListener other = new RecordingListener(activity);
        assertTrue(channel.showRewardAd(activity, item(3001, "31"), listener));
        // Two placements on one channel with different listeners each get their own complete
        // sequence, so events are routed by placement rather than to the last listener.
        assertTrue(channel.showRewardAd(activity, item(3001, "32"), other));
        idle();
        assertEquals(PLAYED, listener.toString());
        assertEquals(PLAYED, other.toString());

        // With no activity the listener only stores the loaded bean, so it can be shown after the
        // channel is destroyed.
        RecordingListener released = new RecordingListener(null);
        channel.showRewardAd(activity, item(3001, "33"), released);
        idle();
        channel.destroy();
        // After destroy, showing the kept bean still returns true but no further events reach its
        // listener, leaving only load and cached.
        assertTrue(released.loaded.showRewardVideoAd(activity));
        idle();
        assertEquals("load,cached", released.toString());
    }

    @Test
    public void xinguRewardAndBannerLoadThroughTheSdkUntilPaused() throws Exception {
        // The Xingu channel loads through real HTTP from the test server, so answers are awaited
        // rather than idled.
        TestAdServer.start();
        XinguAdChannel channel = new XinguAdChannel();
        // The type used for the banner below is refused as a reward placement, so nothing starts.
        assertFalse(channel.showRewardAd(activity, item(4006, "gdt1"), listener));
        assertTrue(channel.showRewardAd(activity, item(4001, "gdt1"), listener));
        TestAdServer.await(() -> listener.events.contains("close"));
        // Unlike PLAYED, this sequence has no show event.
        assertEquals("load,cached,expose,complete,reward true,close", listener.toString());
        assertTrue(RecordingListener.reports().contains("pid=gdt1 code=200"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        RecordingListener banner = new RecordingListener(activity);
        assertTrue(channel.showBannerAd(activity, container, item(4006, "gdt1"), banner));
        TestAdServer.await(() -> banner.events.contains("show"));
        // The click before pause is recorded; the click after pause and destroy adds nothing,
        // leaving "show,click".
        container.getChildAt(0).performClick();
        idle();
        channel.pause();
        channel.destroy();
        container.getChildAt(0).performClick();
        idle();
        assertEquals("show,click", banner.toString());
    }

    @Test
    public void feiMaReward() {
        assertTrue(new ZalsaLioChannel().showRewardAd(activity, item(5001, "51"), listener));
        idle();
        assertEquals(PLAYED, listener.toString());
    }

    @Test
    public void mintegralReward() {
        assertTrue(new MintegralAdChannel().showRewardAd(activity, item(6001, "61"), listener));
        idle();
        assertEquals("load,cached,expose,complete,reward true,close", listener.toString());
    }

    @Test
    public void kuaishouRewardAndFullScreenWithoutActivity() {
        KuaishouAdChannel channel = new KuaishouAdChannel();
        RecordingListener fullScreen = new RecordingListener(activity);
        assertTrue(channel.showRewardAd(activity, item(7001, "71"), listener));
        assertTrue(channel.showRewardAdNoActivity(item(7002, "72"), fullScreen));
        idle();
        assertEquals(PLAYED, listener.toString());
        assertEquals(PLAYED, fullScreen.toString());
    }

    @Test
    public void closedPlacementsStartNoRequest() {
        AdItem[] items = {item(1001, "1"), item(2001, "2"), item(3001, "3"), item(5001, "5"), item(6001, "6"), item(7001, "7")};
        for (AdItem item : items) {
            // With ads_open false, every channel below refuses the placement and returns false.
            item.setAds_open(false);
        }
        assertFalse(new TouTiaoAdChannel().showRewardAd(activity, items[0], listener));
        assertFalse(new ObsaBexChannel().showRewardAd(activity, items[1], listener));
        assertFalse(new SigmobAdChannel().showRewardAd(activity, items[2], listener));
        assertFalse(new ZalsaLioChannel().showRewardAd(activity, items[3], listener));
        assertFalse(new MintegralAdChannel().showRewardAd(activity, items[4], listener));
        assertFalse(new KuaishouAdChannel().showRewardAd(activity, items[5], listener));
        idle();
        // Neither listener events nor request reports appear, so a closed placement starts no
        // request at all.
        assertEquals("", listener.toString() + RecordingListener.reports());
    }

    @Test
    public void loadErrorsReachTheListenerAndTheRequestCallBack() {
        // Empty pids are accepted at first and fail later during loading; the Kuaishou pid "0"
        // parses as a number and also fails later.
        assertTrue(new TouTiaoAdChannel().showRewardAd(activity, item(1001, ""), listener));
        assertTrue(new ObsaBexChannel().showRewardAd(activity, item(2001, ""), listener));
        assertTrue(new SigmobAdChannel().showRewardAd(activity, item(3001, ""), listener));
        assertTrue(new ZalsaLioChannel().showRewardAd(activity, item(5001, ""), listener));
        assertTrue(new MintegralAdChannel().showRewardAd(activity, item(6001, ""), listener));
        assertTrue(new KuaishouAdChannel().showRewardAd(activity, item(7001, "0"), listener));
        // A Kuaishou pid that is no number fails while the request starts.
        assertFalse(new KuaishouAdChannel().showRewardAd(activity, item(7001, "x"), listener));
        idle();
        // The error codes arrive in the same order as the six channel calls, one per channel.
        assertEquals("error 40004,error 4001,error 600100,error 2003,error 2003,error 40003", listener.toString());
        String reports = RecordingListener.reports();
        // Splitting on "code=2003" counts its occurrences exactly, because every report ends in a
        // newline, so the text after the last match is never empty and split keeps every piece.
        assertEquals(6, reports.split("code=2003").length - 1);
        // The non-numeric pid is reported with code 2005 rather than 2003.
        assertTrue(reports.contains("pid=x code=2005"));

        RecordingListener splash = new RecordingListener(activity);
        new TouTiaoAdChannel().showSplashAd(activity, new FrameLayout(activity), null, null, item(1005, ""), 3000, splash);
        idle();
        // A splash with an empty pid reaches the listener as no-ad 40004 and is reported with code
        // 2001.
        assertEquals("no ad 40004", splash.toString());
        assertTrue(RecordingListener.reports().contains("pid= code=2001"));
    }

    @Test
    public void versionInfoNamesEachSdk() {
        String info = new ObsaBexChannel().getVersionInfo() + new SigmobAdChannel().getVersionInfo()
                + new ZalsaLioChannel().getVersionInfo() + new MintegralAdChannel().getVersionInfo()
                + new KuaishouAdChannel().getVersionInfo();
        // The channels' version strings are concatenated in call order and compared as one string,
        // including their separators and newlines.
        assertEquals("; \ngdt : stand-in 100; \n sigmob : stand-in; \n 飞马 : 3.0.5; \n Mintegral : 10.3.01; \n 快手 : stand-in", info);
        // The TouTiao version depends on its SDK, so only its prefix is fixed.
        assertTrue(new TouTiaoAdChannel().getVersionInfo().startsWith("; \n tt: "));
    }
}
