/*
 * Robolectric tests of feed (information-flow) ads loaded from the test ad server. Before each
 * test the server is started and its received request log is cleared. An activity is created with
 * a LinearLayout as content, and a feed request for code id "feed1" is loaded and awaited until
 * the load callback hands over the ad list. bind attaches a 200 by 100 AdLayout and binds one ad
 * with the shared listener, which turns every callback into a short string in events. The tests
 * compare those strings and the server's received request lines to check exposure, click routing,
 * recycling and helper utilities.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import ac.TrackingEvent;
import adserver.AdServer;
import adserver.TestAdServer;
import api.request.AdRequest2;
import apimodel.ApiError;

import com.talmetec.api2.common.AdRequestRegistry;
import com.talmetec.sdk.client.view.AdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener callback appends one entry in call order, so a test can compare the whole
     * sequence with a single assert.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Stays null until the server's answer is delivered on the main looper; loadFeed waits for it.
     */
    List<NativeAd> ads;
    Activity activity;
    LinearLayout content;
    AdRequest2 request;

    /**
     * Downloads are allowed but installs are not, so clicking an app ad can start a download
     * without installing it.
     */
    final AdInteractionListener listener = new AdInteractionListener() {
        public void onAdExposed() { events.add("exposed"); }
        public void onAdClicked() { events.add("click"); }
        public void onError(ApiError error) { events.add("error " + error.getErrorCode()); }
        public void onReport(Map<String, Long> extras) { events.add("report"); }
        public void onDownloadError(ApiError error) { events.add("download error"); }
        public boolean isDownloadAllowed() { return true; }
        public boolean isInstallAllowed() { return false; }
    };

    @Before
    public void loadFeed() throws Exception {
        TestAdServer.start();
        // The received log is shared across tests, so it is cleared before each one; otherwise a
        // later await could match a request line left over from an earlier test.
        AdServer.received.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new LinearLayout(activity);
        activity.setContentView(content);
        request = new AdRequest2.Builder(activity).setCodeId("feed1").build();
        // The load callback only stores the list and forwards errors to the shared listener; the
        // per-ad listener given in bind handles the clicks and exposures.
        request.loadInformationFlow(new InformationFlowAd() {
            public void bindClickableViews(List<NativeAd> adList) { ads = adList; }
            public void onError(ApiError error) { listener.onError(error); }
            public void onReport(Map<String, Long> extras) { }
            public void onDownloadError(ApiError error) { }
            public boolean isDownloadAllowed() { return false; }
            public boolean isInstallAllowed() { return false; }
        });
        // await idles the main looper every 20 ms until the list arrives, and fails after about
        // ten seconds.
        TestAdServer.await(() -> ads != null);
    }

    AdLayout bind(int index) {
        AdLayout layout = new AdLayout(activity, null);
        content.addView(layout, new LinearLayout.LayoutParams(200, 100));
        // Idling lets the layout pass run, so the AdLayout has its size before the ad is bound to
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(layout, ads.get(index).bindView(layout, null, listener));
        return layout;
    }

    @Test
    public void feedAdReportsExposureOnceWhenDrawnAndShown() throws Exception {
        // The server answers with three ads: index 0 opens a deep link, index 1 is an app ad, and
        // index 2 opens a landing page.
        assertEquals(3, ads.size());
        NativeAd ad = ads.get(0);
        assertEquals("Deep", ad.getTitle());
        assertEquals("Open in app", ad.getDescription());
        assertFalse(ad.isAppAd());
        AdLayout layout = bind(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // While the layout is invisible, drawing it must not count as an exposure.
        layout.setVisibility(View.INVISIBLE);
        layout.draw(canvas);
        assertEquals(List.of(), events);
        layout.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing twice after the layout becomes visible still yields a single exposed event, so
        // exposure is reported once per bound ad.
        layout.draw(canvas);
        layout.draw(canvas);
        assertEquals(List.of("exposed"), events);
        TestAdServer.await(() -> AdServer.received.contains("GET /report/feed-exposure "));
    }

    @Test
    public void clickReportsThenOpensDeepLinkDownloadOrLandingPage() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.feed";
        info.activityInfo.name = "Detail";
        // Registering an activity for the deep-link intent lets it resolve, so the click starts
        // that activity instead of falling back to a landing page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bobo-ad://feed/1")), info);
        bind(0).performClick();
        assertEquals("bobo-ad://feed/1", shadowOf(app).getNextStartedActivity().getDataString());
        // The click is reported to the server separately from opening the link; the test waits for
        // that request line.
        TestAdServer.await(() -> AdServer.received.contains("GET /report/feed-click?dx=0 "));

        assertTrue(ads.get(1).isAppAd());
        // Clicking the app ad starts a download rather than an activity, and the server receives a
        // download-start report.
        bind(1).performClick();
        TestAdServer.await(() -> AdServer.received.contains("GET /report/feed-dl-start "));

        bind(2).performClick();
        // The landing page is opened with the click URL passed in the "mClickUrl" extra.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertTrue(page.getStringExtra("mClickUrl").endsWith("/landing/feed"));
        // The request's callback stays registered under its request id while an ad from it is
        // live, and recycling ad 2 removes it.
        assertNotNull(AdRequestRegistry.getInstance().getCallback(request.getRequestId()));
        ads.get(2).recycle();
        assertNull(AdRequestRegistry.getInstance().getCallback(request.getRequestId()));
        // One click event per ad: deep link, download and landing page each report through the
        // same listener.
        assertEquals(List.of("click", "click", "click"), events);
    }

    @Test
    public void plainRootViewClicksOnceAndUnboundOrPlainAdsRecycle() {
        View plain = new View(activity);
        // Binding to a plain View instead of an AdLayout returns null, but the view still receives
        // the click handling.
        assertNull(ads.get(2).bindView(plain, null, listener));
        // Two clicks on the plain view produce only one click event and one landing-page start.
        plain.performClick();
        plain.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("mClickUrl").endsWith("/landing/feed"));
        assertEquals(List.of("click"), events);
        // recycle returns true both for an ad that was never bound in this test and for one bound
        // to a plain view.
        assertTrue(ads.get(1).recycle());
        assertTrue(ads.get(2).recycle());
    }

    @Test
    public void trackingEventAndAdUtils() throws Exception {
        TrackingEvent event = TrackingEvent.create(ApiError.UNKNOWN, "load");
        // append and appendField return the same event, so calls can be chained.
        assertSame(event, event.append("k", "v"));
        assertSame(event, event.appendField("k2", "v2"));
        // The EMPTY exposable never counts as shown.
        assertFalse(AdUtils.isViewShown(ExposableAd.EMPTY));
        // An https URL is not treated as a deep link, and a custom scheme that no activity
        // resolves also returns false.
        assertFalse(AdUtils.openDeepLink(app, "https://land.example/page"));
        assertFalse(AdUtils.openDeepLink(app, "bobo-ad://nothing"));
        // reportExtras posts the extras as JSON to /sdk/log with typeCode 50022, which the await
        // checks in the raw request line.
        AdUtils.reportExtras(Map.of("stayTime", 1200L), null);
        TestAdServer.await(() -> AdServer.received.stream().anyMatch(line -> line.startsWith("POST /sdk/log ")
                && line.contains("\"typeCode\":50022") && line.contains("\"stayTime\":1200")));
    }
}
