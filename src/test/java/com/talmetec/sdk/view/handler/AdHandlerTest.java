/*
 * Tests how ad handlers are chosen and how failed loads are retried. AdHandlerFactory picks a
 * handler class from the config source, the request's ad type, fill_type, sync_api and the ESP
 * parameter. Combinations it has no handler for get EXCEPTION_HANDLER. A load against the server
 * first retries with the next config, then once through the sync API, before the listener gets its
 * error. WaitingRetryPolicy is checked on its own: which responses it lets retry, and how
 * waitForEvent and notifyEvent pair waiting threads with event bits, finish and time out.
 */
package com.talmetec.sdk.view.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdType;
import com.talmetec.sdk.client.RecordingAdListener;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.common.runtime.event.EventListener;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.view.handler.api2.Api2BaseHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingAdListener listener = new RecordingAdListener();

    /**
     * Parses JSON text into server response data; "{}" gives data with no configs.
     */
    private static ResponseData data(String json) throws Exception {
        return ResponseData.fromJson(new JSONObject(json));
    }

    /**
     * A request of the type, loaded with server data of no source.
     */
    private AdRequest loaded(AdType type, int esp) throws Exception {
        // ESP goes in as com.sdk.key.ESP; below, 128 versus 0 is what separates GdtSplashHandlerV9
        // from V8.
        AdRequest request = new AdRequest.Builder(activity).setCodeId("choice").appendParameter("com.sdk.key.ESP", esp).build();
        // The response data is preset on the request before the load, so the load works from this
        // empty data.
        AdRequestParams.setSerializableParameter(request, "ad_request_response_data", data("{}"));
        if (type == AdType.SPLASH) {
            request.loadSplashAd(listener);
        } else if (type == AdType.BANNER) {
            request.loadBannerAd(listener);
        } else if (type == AdType.INTERSTITIAL) {
            request.loadInterstitialAd(listener);
        } else if (type == AdType.INFORMATION_FLOW) {
            request.loadFeedListNativeAd(listener);
        } else {
            request.loadRewardVideoAd(listener);
        }
        return request;
    }

    private static String handlerOf(AdRequest request, String json) throws Exception {
        AdHandler handler = AdHandlerFactory.getDefault().createAdHandler(new AdResponse(request, data(json)));
        // EXCEPTION_HANDLER is mapped to "exception" so the asserts compare plain strings.
        return handler == AdHandler.EXCEPTION_HANDLER ? "exception" : handler.getClass().getSimpleName();
    }

    @Test
    public void theHandlerIsPickedBySourceAndAdTypeAndAnUnknownSourceGetsTheReportingOne() throws Exception {
        String gdt = "{\"configs\":[{\"source\":1}]}";
        // Source 1 with ESP 0: reward video, interstitial and banner each get their own class, and
        // splash gets V8 unless ESP is 128.
        assertEquals("GdtNativeHandler", handlerOf(loaded(AdType.REWARD_VIDEO, 0), gdt));
        assertEquals("GdtInterstitialHandler", handlerOf(loaded(AdType.INTERSTITIAL, 0), gdt));
        assertEquals("GdtDownloadHandler", handlerOf(loaded(AdType.BANNER, 0), gdt));
        assertEquals("GdtSplashHandlerV8", handlerOf(loaded(AdType.SPLASH, 0), gdt));
        assertEquals("GdtSplashHandlerV9", handlerOf(loaded(AdType.SPLASH, 128), gdt));
        AdRequest feed = loaded(AdType.INFORMATION_FLOW, 0);
        // For feeds, fill_type decides: 1 gives the template handler, 2 the list handler, and data
        // without fill_type gets the exception handler.
        assertEquals("TemplateFeedHandler", handlerOf(feed, "{\"fill_type\":1,\"configs\":[{\"source\":1}]}"));
        assertEquals("GdtFeedListHandler", handlerOf(feed, "{\"fill_type\":2,\"configs\":[{\"source\":1}]}"));
        assertEquals("exception", handlerOf(feed, gdt));

        AdRequest splash = loaded(AdType.SPLASH, 0);
        // Source 22 is handled only when sync_api is true; source 99 gets no handler at all.
        assertEquals("NormalSplashHandler", handlerOf(splash, "{\"sync_api\":true,\"configs\":[{\"source\":22}]}"));
        assertEquals("exception", handlerOf(splash, "{\"configs\":[{\"source\":22}]}"));
        assertEquals("exception", handlerOf(splash, "{\"configs\":[{\"source\":99}]}"));

        // Each load above had data of no source: its handler reported an error to the listener.
        shadowOf(Looper.getMainLooper()).idle();
        // There were seven loaded(...) calls, one error each: the five in the first block, the
        // feed request and the splash request.
        assertEquals(String.join(",", java.util.Collections.nCopies(7, "error 100001")), listener.toString());
    }

    @Test
    public void aFailingSourceIsRetriedWithTheNextConfigThenOnceThroughTheSyncApi() throws Exception {
        TestAdServer.start();
        List<String> attempts = new ArrayList<>();
        // Runs on each error event and records the first config's source, its app id and the
        // request's request_ad_datasource, e.g. "1 gdt-app -1" for the original request.
        EventListener spy = event -> {
            AdResponse response = (AdResponse) event.getArg1();
            Sdk3rdConfig config = response.getResponseData().getConfigAt(0);
            attempts.add(config.getSource() + " " + config.getAppId() + " "
                    + AdRequestParams.getIntParameter(response.getClientRequest(), "request_ad_datasource"));
            return true;
        };
        // Only the error channel is spied on. Registration is static on EventScheduler, so the spy
        // is removed in finally.
        EventChannel errors = EventChannel.create().add("error");
        EventScheduler.register(errors, spy);
        try {
            new AdRequest.Builder(activity).setCodeId("retry").build().loadRewardVideoAd(listener);
            listener.await("error 4001");
            // Idling delivers any error event still queued on the main looper before attempts is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventScheduler.unregister(errors, spy);
        }
        // Traced order: the original request (datasource -1), a retry with the next config's app
        // gdt-app2 marked 23, then a sync API request with source 22 marked 22.
        assertEquals("[1 gdt-app -1, 1 gdt-app2 23, 22 gdt-app2 22]", attempts.toString());
        // Only the final failure reaches the listener; the earlier failures stay inside the retry
        // chain.
        assertEquals("error 4001", listener.toString());

        AdRequest request = new AdRequest.Builder(activity).build();
        // A sync clone marked 22 gets an Api2BaseHandler from the retry factory, while one marked
        // 23 gets a DefaultRetryPolicy.
        assertTrue(AdRetryPolicy.FACTORY.create(AdRequestParams.cloneAsSyncRequest(request, 22, false)) instanceof Api2BaseHandler);
        assertTrue(AdRetryPolicy.FACTORY.create(AdRequestParams.cloneAsSyncRequest(request, 23, false)) instanceof DefaultRetryPolicy);
    }

    @Test
    public void waitingPolicyLetsRetriesAndOnlyTheFirstOriginalResponseThroughAndWakesAMatchingWaiter() throws Exception {
        WaitingRetryPolicy policy = new WaitingRetryPolicy();
        AdRequest original = new AdRequest.Builder(activity).build();
        AdResponse response = new AdResponse(original, data("{}"));
        // The first response of an original request may retry and the same original again may not;
        // a sync clone marked 23 still may.
        assertTrue(policy.shouldRetry(response));
        assertFalse(policy.shouldRetry(response));
        assertTrue(policy.shouldRetry(new AdResponse(AdRequestParams.cloneAsSyncRequest(original, 23, false), data("{}"))));
        // After these calls waitForEvent(1) returns true at once, without any notifyEvent.
        assertTrue(policy.waitForEvent(1));

        ExecutorService pool = Executors.newSingleThreadExecutor();
        // The waiter's mask 2 | 8 = 10. notifyEvent(4) matches neither bit (4 & 10 = 0);
        // notifyEvent(2) matches (2 & 10 = 2), so the wait returns true.
        Future<Boolean> waiter = pool.submit(() -> policy.waitForEvent(2 | 8));
        policy.notifyEvent(4);
        policy.notifyEvent(2);
        assertTrue(waiter.get(5, TimeUnit.SECONDS));
        pool.shutdown();

        // Event 1024 finishes the policy: notifyEvent returns true for it, later notifications
        // return false, and a later wait throws InterruptedException with "waitForEvent
        // finished!!".
        assertTrue(policy.notifyEvent(1024));
        assertFalse(policy.notifyEvent(2));
        try {
            policy.waitForEvent(2);
            fail();
        } catch (InterruptedException e) {
            assertEquals("waitForEvent finished!!", e.getMessage());
        }
    }

    @Test
    public void waitingPolicyGivesEachWaiterItsEventAndForgetsAnInterruptedWait() throws Exception {
        WaitingRetryPolicy policy = new WaitingRetryPolicy();
        ExecutorService ones = Executors.newSingleThreadExecutor();
        ExecutorService twos = Executors.newSingleThreadExecutor();
        // Two threads wait on different bits; each sleep lets a wait begin before the next step.
        Future<Boolean> interrupted = ones.submit(() -> policy.waitForEvent(1));
        Thread.sleep(200);
        Future<Boolean> two = twos.submit(() -> policy.waitForEvent(2));
        Thread.sleep(200);
        // Notifying 2 wakes only the waiter for 2; the waiter for 1 is then cancelled with an
        // interrupt.
        policy.notifyEvent(2);
        assertTrue(two.get(5, TimeUnit.SECONDS));
        interrupted.cancel(true);
        // A new wait for 1 on the same thread gets the next notifyEvent(1), so the interrupted
        // wait did not take it.
        Future<Boolean> one = ones.submit(() -> policy.waitForEvent(1));
        Thread.sleep(200);
        policy.notifyEvent(1);
        assertTrue(one.get(5, TimeUnit.SECONDS));
        ones.shutdown();
        twos.shutdown();
    }

    @Test
    public void waitingPolicyTimesOutWithoutAnEvent() {
        try {
            // With nothing notified, the wait ends after its time limit by throwing
            // InterruptedException, not by returning false.
            new WaitingRetryPolicy().waitForEvent(1);
            fail();
        } catch (InterruptedException e) {
            assertEquals("waitForEvent 10s timeout!!", e.getMessage());
        }
    }
}
