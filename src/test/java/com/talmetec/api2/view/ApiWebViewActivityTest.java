/*
 * Opens ApiWebViewActivity from the intent its start() method launches, after registering a
 * WebViewCallback in AdRequestRegistry under the same request id. The test drives the AdWebView
 * through its ShadowWebView and synthetic touches, destroys the activity, and then checks the map
 * passed to onReport along with the forwarded calls. A web URL is loaded in place, while another
 * scheme is handed to the system with ACTION_VIEW and the screen finishes.
 */
package com.talmetec.api2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talmetec.R;
import com.talmetec.api2.common.AdRequestRegistry;
import com.talmetec.sdk.common.view.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiWebViewActivityTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Stays null until the activity calls onReport, which these tests expect by the time it is
     * destroyed.
     */
    Map<String, Long> report;

    ActivityController<ApiWebViewActivity> open(String url, String requestId) {
        AdRequestRegistry.getInstance().register(requestId, new ApiWebViewActivity.WebViewCallback() {
            public void onLoaded() { calls.add("loaded"); }
            public void onReport(Map<String, Long> params) { report = params; }
            public void onDownload(String url) { calls.add("download " + url); }
        });
        Application app = RuntimeEnvironment.getApplication();
        ApiWebViewActivity.start(app, "Ad title", url, requestId);
        // start() is called on the application, and Robolectric only records the intent, so the
        // activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ApiWebViewActivity.class, intent).setup();
    }

    /**
     * Sends down, move and up events 10 ms apart along y = 10 from x = 10 to toX. toX = 11 moves
     * one pixel, like a tap, while 300 is a swipe, and after both hadClick and hadMove are 1.
     */
    static void touch(AdWebView view, float toX) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void webPageShowsTitleForwardsDownloadsGoesBackAndReportsOnClose() throws InterruptedException {
        ActivityController<ApiWebViewActivity> controller = open("https://land.example/page", "req-web");
        ApiWebViewActivity activity = controller.get();
        AdWebView web = activity.findViewById(R.id.jhsdk_webview);
        TextView title = activity.findViewById(R.id.jhsdk_ad_title);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://land.example/page", shadow.getLastLoadedUrl());
        assertEquals("Ad title", title.getText().toString());

        // Waiting 30 ms before the page finishes makes loadPageTime at least 30.
        Thread.sleep(30);
        shadow.getWebViewClient().onPageFinished(web, "https://land.example/page");
        shadow.getWebChromeClient().onReceivedTitle(web, "Page title");
        assertEquals("Page title", title.getText().toString());
        touch(web, 11);
        touch(web, 300);
        // The web view's download is forwarded to the callback as onDownload with the same URL.
        shadow.getDownloadListener().onDownloadStart("https://land.example/app.apk", "ua", "", "application/vnd.android.package-archive", 10);

        // With history, back goes back once. Without it, back finishes the screen.
        shadow.setCanGoBack(true);
        activity.findViewById(R.id.jhsdk_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        activity.findViewById(R.id.jhsdk_back).performClick();
        assertTrue(activity.isFinishing());

        // The report arrives through the lifecycle down to destroy, and stayTime must cover at
        // least the load time.
        controller.pause().stop().destroy();
        assertEquals(Long.valueOf(1), report.get("hadClick"));
        assertEquals(Long.valueOf(1), report.get("hadMove"));
        assertEquals(Long.valueOf(1), report.get("loadPageSuc"));
        assertTrue(report.toString(), report.get("loadPageTime") >= 30 && report.get("stayTime") >= report.get("loadPageTime"));
        assertEquals(List.of("loaded", "download https://land.example/app.apk"), calls);
    }

    @Test
    public void anotherSchemeGoesToTheSystemAndTheScreenCloses() {
        ActivityController<ApiWebViewActivity> controller = open("market://details?id=com.example.game", "req-market");
        Intent system = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("market://details?id=com.example.game", system.getDataString());
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        // The market page is never loaded or touched, so both flags are 0.
        assertEquals(Long.valueOf(0), report.get("loadPageSuc"));
        assertEquals(Long.valueOf(0), report.get("hadClick"));
    }
}
