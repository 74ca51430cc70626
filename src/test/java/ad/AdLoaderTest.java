/*
 * Loads ads from the local TestAdServer by code id and records each listener event as a string in
 * Recorder. splash builds a real activity holding a FrameLayout container, starts a splash load
 * with a 3000 ms timeout, may destroy the activity at once, and waits for the first event. Reports
 * are checked by waiting for their GET line in AdServer.received, which is cleared before each
 * test. Countdowns are driven by idling the main looper's clock.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmetec.R;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.api2.view.ApiWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adserver.AdServer;
import adserver.TestAdServer;
import api.request.AdRequest2;
import apimodel.AdData;
import apimodel.ApiError;

/**
 * Native graphics mode, so image decoding and drawing run with real graphics in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLoaderTest {
    final Application app = RuntimeEnvironment.getApplication();
    String base;
    ActivityController<Activity> controller;
    FrameLayout container;

    /**
     * One class acts as both splash and reward listener, so both paths write the same event log;
     * onError feeds onAdError, so reward errors read like splash ones.
     */
    static class Recorder implements SplashAdListener, RewardVideoAd {
        final List<String> events = new ArrayList<>();
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdExposure() { events.add("exposure"); }
        public void onAdDismissed() { events.add("dismiss"); }
        public void onAdError(ApiError error) { events.add("error " + error.getErrorCode()); }
        /**
         * Records only the loadPageSuc value, for example "report 0".
         */
        public void onReport(Map<String, Long> extras) { events.add("report " + extras.get("loadPageSuc")); }
        public void onDownloadError(ApiError error) { events.add("download error"); }
        /**
         * No confirmation is asked, so a download ad goes straight through its download and
         * install stages.
         */
        public boolean shouldConfirmDownload() { return false; }
        public boolean shouldConfirmInstall() { return false; }
        /**
         * Records the first item's creative title, for example "loaded Sale".
         */
        public void onAdLoaded(AdData adData) { events.add("loaded " + adData.items.get(0).getCreative().title); }
        public void onError(ApiError error) { onAdError(error); }
    }

    @Before
    public void startServer() throws Exception {
        base = TestAdServer.start();
        // Cleared per test so awaitReport sees only this test's requests.
        AdServer.received.clear();
    }

    Recorder splash(String codeId, boolean destroy) throws InterruptedException {
        controller = Robolectric.buildActivity(Activity.class).setup();
        container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        Recorder recorder = new Recorder();
        new AdRequest2.Builder(controller.get()).setCodeId(codeId).setContainer(container).setTimeoutMs(3000)
                .build().loadSplash(recorder);
        if (destroy) {
            // Destroying right after the load starts leaves no live container, which the error
            // test expects as CONTAINER_DESTROYED.
            controller.pause().stop().destroy();
        }
        // Returns as soon as any event exists, so callers see the state just after show or an
        // error.
        TestAdServer.await(() -> !recorder.events.isEmpty());
        return recorder;
    }

    static void awaitReport(String path) throws InterruptedException {
        // The trailing space ends the path within the request line "GET path HTTP/1.1", so a
        // longer path sharing the prefix does not match.
        TestAdServer.await(() -> AdServer.received.contains("GET " + path + " "));
    }

    void clickImage() {
        container.findViewById(R.id.juhe_dsp_ad_img).performClick();
    }

    @Test
    public void splashShowsItsImageAndCountsDownThenExposureAndDismissEndIt() throws Exception {
        Recorder recorder = splash("splash_web", false);
        TextView skip = container.findViewById(R.id.juhe_api_dsp_tv_close);
        assertTrue(((android.widget.ImageView) container.findViewById(R.id.juhe_dsp_ad_img)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(List.of("show"), recorder.events);
        // One second in, the skip label shows 2 left; 3.3 seconds in total passes the countdown's
        // end, when exposure and dismiss follow show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("跳过(2)", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(List.of("show", "exposure", "dismiss"), recorder.events);
        awaitReport("/report/web-exposure");

        // Second load: pressing skip at once still gives exposure then dismiss, and four more idle
        // seconds add no repeated event.
        recorder = splash("splash_web", false);
        container.findViewById(R.id.juhe_api_dsp_tv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(List.of("show", "exposure", "dismiss"), recorder.events);
    }

    @Test
    public void noAdNonImageResourceAndDestroyedActivityReportTheirErrors() throws Exception {
        // Three failures: an empty code id gives AD_EMPTY, a text-only splash gives 50000, and a
        // destroyed activity gives CONTAINER_DESTROYED.
        assertEquals(List.of("error " + ApiError.AD_EMPTY.getErrorCode()), splash("empty", false).events);
        assertEquals(List.of("error 50000"), splash("splash_text", false).events);
        assertEquals(List.of("error " + ApiError.CONTAINER_DESTROYED.getErrorCode()), splash("splash_web", true).events);
    }

    @Test
    public void downloadAdResolvesItsClickUrlAndTheClickIdFillsTheStageReports() throws Exception {
        Recorder recorder = splash("splash_app", false);
        clickImage();
        // performClick carries no touch point, and the click report shows x=0.
        awaitReport("/report/app-click?x=0");
        // Each later stage report carries cid=ck42.
        awaitReport("/report/app-dl-start?cid=ck42");
        awaitReport("/report/app-dl-done?cid=ck42");
        awaitReport("/report/app-install-start?cid=ck42");
        awaitReport("/report/app-exposure?cid=ck42");
        assertEquals(List.of("show", "click", "exposure", "dismiss"), recorder.events);
        // The downloaded file is opened by an activity typed with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The package-added broadcast for the ad's package leads, once the looper idles, to the
        // installed report.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        awaitReport("/report/app-installed?cid=ck42");

        // The same ad, its deep link now resolving: the link opens instead.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "Detail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bobo-ad://game/1")), info);
        recorder = splash("splash_app", false);
        clickImage();
        // Only show and click follow: opening the deep link starts no download stages, exposure or
        // dismiss.
        assertEquals("bobo-ad://game/1", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(List.of("show", "click"), recorder.events);
    }

    @Test
    public void landingPageOpensAndExposureAndDismissFollowItsLoad() throws Exception {
        Recorder recorder = splash("splash_web", false);
        clickImage();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(base + "/landing?w=0", page.getStringExtra("mClickUrl"));
        assertEquals(List.of("show", "click"), recorder.events);
        // Setting up the web activity is what fires exposure and dismiss.
        ActivityController<ApiWebViewActivity> web = Robolectric.buildActivity(ApiWebViewActivity.class, page).setup();
        assertEquals(List.of("show", "click", "exposure", "dismiss"), recorder.events);
        web.pause().stop().destroy();
        // Destroying the page adds the report event, with loadPageSuc 0, as the last entry.
        assertEquals(List.of("show", "click", "exposure", "dismiss", "report 0"), recorder.events);
    }

    @Test
    public void rewardVideoHandsTheLoadedAdToTheListenerOrReachesOnError() throws Exception {
        for (String codeId : new String[] {"splash_web", "empty"}) {
            Recorder recorder = new Recorder();
            new AdRequest2.Builder(app).setCodeId(codeId).build().loadRewardVideo(recorder);
            TestAdServer.await(() -> !recorder.events.isEmpty());
            // The same code ids as a reward video: splash_web loads with the title Sale, while
            // empty reaches onError with -2.
            assertEquals(codeId.equals("empty") ? "error -2" : "loaded Sale", recorder.events.get(0));
        }
    }
}
