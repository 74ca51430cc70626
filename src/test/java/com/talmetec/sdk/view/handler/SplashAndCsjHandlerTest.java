/*
 * Loads splash and interstitial ads against TestAdServer in a Robolectric activity whose content
 * is a StrategyRootLayout, with a separate View passed as the skip container. The splash tests
 * cover the two handler versions chosen by ESP, an empty slot id, and the normal splash whose
 * image is fetched over https. That image fetch is made to fail once through an unreachable proxy
 * and is answered once from a ResponseCache. The last test starts the SDK behind TTAdSdk through
 * an interstitial load and checks the error of a config with no slot id.
 */
package com.talmetec.sdk.view.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.RecordingAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.common.runtime.event.EventListener;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.strategy.StrategyRootLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAndCsjHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Made fresh per test and set as the activity content in setUp, so child indexes count only
     * what the SDK adds.
     */
    private final StrategyRootLayout root = new StrategyRootLayout(activity);
    private final View skip = new View(activity);
    private final RecordingAdListener listener = new RecordingAdListener();

    @Before
    public void setUp() throws Exception {
        TestAdServer.start();
        activity.setContentView(root);
    }

    /**
     * ESP 128 selects GdtSplashHandlerV9 and ESP 0 selects GdtSplashHandlerV8, as AdHandlerTest
     * checks.
     */
    private AdRequest.Builder splash(String codeId, int esp) {
        return new AdRequest.Builder(activity).setCodeId(codeId).setAdContainer(root).setSkipContainer(skip, null)
                .appendParameter("com.sdk.key.ESP", esp);
    }

    @Test
    public void gdtSplashV9ShowsInTheContainerTakesAClickAndItsSkipViewDismissesIt() throws Exception {
        splash("gdt1", 128).build().loadSplashAd(listener);
        listener.await("exposure");
        // The ad view is the root's first child; clicking it records click, and the skip view's
        // click then dismisses.
        root.getChildAt(0).performClick();
        skip.performClick();
        listener.await("dismiss");
        assertEquals("show,exposure,click,dismiss", listener.toString());
    }

    @Test
    public void gdtSplashV8IgnoresTheSkipViewAndEndsWithTheTimeoutAndNoAdIsAnError() throws Exception {
        // The 1000 ms timeout ends this splash: the skip click adds nothing, and only advancing
        // the clock by one second brings dismiss.
        splash("gdt1", 0).setTimeoutMs(1000).build().loadSplashAd(listener);
        listener.await("exposure");
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("show,exposure", listener.toString());
        // idleFor moves the main-looper clock forward by one second, which reaches the 1000 ms
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("show,exposure,dismiss", listener.toString());

        RecordingAdListener noAd = new RecordingAdListener();
        AdRequest empty = splash("none", 0).build();
        // Preset data with source 1 and an empty slot_id; this load reports error 4001 instead of
        // showing.
        AdRequestParams.setSerializableParameter(empty, "ad_request_response_data",
                ResponseData.fromJson(new JSONObject("{\"configs\":[{\"source\":1,\"slot_id\":\"\"}]}")));
        empty.loadSplashAd(noAd);
        noAd.await("error 4001");
    }

    /**
     * The image's remote host is kept unreachable through a closed local proxy, so no lookup waits.
     */
    @Test
    public void normalSplashWhoseImageFailsReportsErrorRetriedOnceThroughTheSyncApi() throws Exception {
        List<Integer> attempts = new ArrayList<>();
        EventListener spy = event -> attempts.add(AdRequestParams.getIntParameter(
                ((AdResponse) event.getArg1()).getClientRequest(), "request_ad_datasource"));
        EventChannel errors = EventChannel.create().add("error");
        // Binding to port 0 and then closing the socket leaves a local port with nothing
        // listening, so the https proxy is refused at once.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        EventScheduler.register(errors, spy);
        try {
            splash("normal", 0).build().loadSplashAd(listener);
            listener.await("error 140000");
        } finally {
            EventScheduler.unregister(errors, spy);
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // Two error events: the original (-1) and one sync API retry (22). Only one error, 140000,
        // reaches the listener, and the root is left empty.
        assertEquals("[-1, 22]", attempts.toString());
        assertEquals("error 140000", listener.toString());
        assertEquals(0, root.getChildCount());
    }

    /**
     * The image's remote host is answered from a cache holding the stand-in's splash.png.
     */
    @Test
    public void normalSplashSkippedDuringTheCountdownIsDismissedOnce() throws Exception {
        List<Object> dismissed = new ArrayList<>();
        EventListener spy = dismissed::add;
        EventChannel dismiss = EventChannel.create().add("dismiss");
        // Every https request is answered from this cache with splash.png, so the image loads
        // without the network; other schemes get null and go out as usual.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                return !"https".equals(uri.getScheme()) ? null : new SecureCacheResponse() {
                    @Override public Map<String, List<String>> getHeaders() { return Map.of(); }
                    @Override public InputStream getBody() throws IOException { return new FileInputStream("stubs/adserver/data/splash.png"); }
                    @Override public String getCipherSuite() { return null; }
                    @Override public List<Certificate> getLocalCertificateChain() { return null; }
                    @Override public List<Certificate> getServerCertificateChain() { return null; }
                    @Override public Principal getPeerPrincipal() { return null; }
                    @Override public Principal getLocalPrincipal() { return null; }
                };
            }

            @Override
            public CacheRequest put(URI uri, URLConnection connection) { return null; }
        });
        EventScheduler.register(dismiss, spy);
        try {
            // The 2000 ms timeout leaves room for the click and the 1.5 s wait to happen before
            // the countdown ends.
            splash("normal", 0).setTimeoutMs(2000).build().loadSplashAd(listener);
            listener.await("show");
            // Child 1 of the root is clicked during the countdown, which the test name treats as
            // skipping.
            root.getChildAt(1).performClick();
            // Sleeping 1.5 s and then idling lets a later countdown end be delivered, so a second
            // dismiss would be counted.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventScheduler.unregister(dismiss, spy);
            // Resetting the default cache in finally keeps later https requests from being
            // answered by it.
            ResponseCache.setDefault(null);
        }
        // One dismiss event on the channel and one on the listener: skipping and the countdown do
        // not both dismiss.
        assertEquals(1, dismissed.size());
        assertEquals("show,exposure,dismiss", listener.toString());
    }

    @Test
    public void csjInterstitialStartsTheCsjSdkAndShowsTheLoadedAdOrReportsItsLoadError() throws Exception {
        TTAdManager before = TTAdSdk.getAdManager();
        new AdRequest.Builder(activity).setCodeId("csj1").build().loadInterstitialAd(listener);
        // The interstitial is shown in a dialog, so waiting for one to exist covers both the SDK
        // start and the load.
        TestAdServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A different ad manager than before the load shows that the load started the SDK.
        assertNotSame(before, TTAdSdk.getAdManager());

        AdRequest noSlot = new AdRequest.Builder(activity).setCodeId("csj1").build();
        // Source 2 with an empty slot id ends in error 40004 on the same listener.
        AdRequestParams.setSerializableParameter(noSlot, "ad_request_response_data",
                ResponseData.fromJson(new JSONObject("{\"configs\":[{\"source\":2,\"slot_id\":\"\"}]}")));
        noSlot.loadInterstitialAd(listener);
        listener.await("error 40004");
    }
}
