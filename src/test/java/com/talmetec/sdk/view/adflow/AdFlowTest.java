/*
 * Runs whole ad loads end to end against TestAdServer in a Robolectric activity whose content is
 * one FrameLayout, used as the ad container. It checks the callback sequences that
 * RecordingAdListener records. Reward video, feed, interstitial and banner ads are shown and
 * clicked. The feed tests also check FeedListAdController's per-code cache: recycled ads are
 * dropped, an unloaded video ad is not handed out, and expired ads are replaced. Tests wait on the
 * listener for asynchronous events and idle the main looper where work is posted there.
 */
package com.talmetec.sdk.view.adflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.RecordingAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Field initializers run per test instance, so each test gets a fresh activity, container and
     * listener.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final RecordingAdListener listener = new RecordingAdListener();

    @Before
    public void setUp() throws Exception {
        TestAdServer.start();
        // The container becomes the activity content, so views the SDK adds are reachable through
        // android.R.id.content.
        activity.setContentView(container);
    }

    /**
     * All requests share the activity and container; only the code id differs, and it selects what
     * the server sends back.
     */
    private AdRequest request(String codeId) {
        return new AdRequest.Builder(activity).setCodeId(codeId).setAdContainer(container).build();
    }

    private static void idle() {
        // Runs the main-thread messages posted so far, so callbacks delivered through the main
        // looper have arrived before an assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoShowsAndTheListenerHearsItThrough() throws Exception {
        // Clicks the top view once the video completes, so the click falls between completion and
        // dismissal in the recorded order.
        RecordingAdListener tapsWhenCompleted = new RecordingAdListener() {
            @Override
            public void onAdVideoCompleted() {
                super.onAdVideoCompleted();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // The last child of the content is the view added most recently, the ad shown on
                // top.
                content.getChildAt(content.getChildCount() - 1).performClick();
            }
        };
        request("gdt1").loadRewardVideoAd(tapsWhenCompleted);
        tapsWhenCompleted.await("dismiss");
        assertEquals("show,exposure,completed,click,dismiss", tapsWhenCompleted.toString());

        request("no-such-code").loadRewardVideoAd(listener);
        // An unknown code id ends in error -1 instead of any show.
        listener.await("error -1");
    }

    @Test
    public void feedAdsArriveWithTheServersReplacementImage() throws Exception {
        request("gdt1").loadFeedListNativeAd(listener);
        listener.await("loaded 1");
        NativeAdData ad = listener.ads.get(0);
        assertEquals("ad g1-0", ad.getTitle());
        assertEquals("http://img.example/replaced-0.png", ad.getImageUrl());
    }

    @Test
    public void cachedFeedAdsAreServedByCountSkippingRecycledAndUnloadedVideoAds() throws Exception {
        request("feedcache").loadFeedListNativeAd(listener);
        // The first load caches both ads; ads.get(1) is kept as the video ad that has not been
        // loaded yet.
        listener.await("loaded 2");
        NativeAdData video = listener.ads.get(1);
        assertEquals(2, FeedListAdController.getCacheSize(request("feedcache")));
        // Recycling an ad removes it from the cache count: 2 becomes 1.
        listener.ads.get(0).recycle();
        assertEquals(1, FeedListAdController.getCacheSize(request("feedcache")));

        // Only the unloaded video is cached, so the ads come from the source and refill the cache.
        RecordingAdListener second = new RecordingAdListener();
        request("feedcache").loadFeedListNativeAd(second);
        second.await("loaded 2");
        // Traced: the unloaded video plus the two new ads from the source, 1 + 2 = 3.
        assertEquals(3, FeedListAdController.getCacheSize(request("feedcache")));

        // Once the video is loaded it can be served from the cache. The third request gets exactly
        // that one object, and the count goes from 3 to 2.
        video.load(null);
        RecordingAdListener third = new RecordingAdListener();
        request("feedcache").loadFeedListNativeAd(third);
        third.await("loaded 1");
        // Idling lets main-looper work of the third load finish before the cache is counted.
        idle();
        assertSame(video, third.ads.get(0));
        assertEquals(2, FeedListAdController.getCacheSize(request("feedcache")));
    }

    @Test
    public void expiredFeedAdsAreNotServed() throws Exception {
        request("feedexpiry").loadFeedListNativeAd(listener);
        listener.await("loaded 2");
        // A 5 ms pause is enough for the "feedexpiry" ads to expire. The second load therefore
        // gets new objects, and the cache then counts 2 expired plus 2 new, 4.
        Thread.sleep(5);
        RecordingAdListener second = new RecordingAdListener();
        request("feedexpiry").loadFeedListNativeAd(second);
        second.await("loaded 2");
        assertNotSame(listener.ads.get(0), second.ads.get(0));
        assertEquals(4, FeedListAdController.getCacheSize(request("feedexpiry")));
    }

    @Test
    public void interstitialShowsInADialogUntilClosed() throws Exception {
        request("gdt1").loadInterstitialAd(listener);
        listener.await("exposure");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Closing the dialog is what produces dismiss.
        dialog.dismiss();
        listener.await("dismiss");
        assertEquals("show,exposure,click,dismiss", listener.toString());
    }

    @Test
    public void anInterstitialWhoseFirstConfigFailsShowsTheNextOnesAd() throws Exception {
        // For "failfirst" the first config fails, yet the listener hears no error, only the next
        // config's show and exposure.
        request("failfirst").loadInterstitialAd(listener);
        listener.await("exposure");
        assertEquals("show,exposure", listener.toString());
    }

    @Test
    public void bannerShowsInTheRequestsContainer() throws Exception {
        // A placeholder child is added first. After the load the container still has exactly one
        // child, so the banner has taken the place of what was there.
        container.addView(new FrameLayout(activity));
        request("gdt1").loadBannerAd(listener);
        listener.await("exposure");
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Idling delivers any main-looper work posted by the click before the sequence is
        // compared.
        idle();
        assertEquals("show,exposure,click", listener.toString());
    }
}
