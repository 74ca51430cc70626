/*
 * Checks that AdRegistry hands each AdItem to the registered channel that accepts its pid type,
 * using Robolectric and the local test ad server. Before each test the registry's shared channel
 * list is swapped for six fresh channels, and afterwards the application's own channels are put
 * back so the singleton's state does not leak into other tests. Each test requests an ad, drains
 * the main looper, then compares the RecordingListener's comma-joined events and the static
 * reports it collected.
 */
package com.mimetec.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.acos.ad.RecordingListener;
import com.acos.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.TestAdServer;
import app.ads.ExpressAdWrapper;
import app.cytavel.KuaishouAdChannel;
import app.cytavel.MintegralAdChannel;
import app.cytavel.ObsaBexChannel;
import app.cytavel.SigmobAdChannel;
import app.cytavel.TouTiaoAdChannel;
import app.cytavel.ZalsaLioChannel;
import obsabex.GdtExpressAd;

@RunWith(RobolectricTestRunner.class)
public class AdRegistryTest {

    /**
     * JUnit builds a new instance for every test, so each test gets a fresh activity and a
     * listener with no recorded events.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecordingListener listener = new RecordingListener(activity);
    private final TouTiaoAdChannel touTiao = new TouTiaoAdChannel();
    private final ObsaBexChannel obsaBex = new ObsaBexChannel();

    /**
     * Sets only the pid type and pid, the two fields these tests vary.
     */
    public static AdItem item(int pidType, String pid) {
        AdItem item = new AdItem();
        item.setAds_pid_type(pidType);
        item.setAds_pid(pid);
        return item;
    }

    /**
     * Runs everything queued on the main looper. The listener's later events only appear after
     * this, so asserting before it would see a shorter event string.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final List<AdChannel> registered = new ArrayList<>(AdRegistry.getInstance().getChannels());

    @After
    public void restoreTheApplicationsChannels() {
        AdRegistry.getInstance().getChannels().clear();
        AdRegistry.getInstance().getChannels().addAll(registered);
    }

    @Before
    public void registerChannels() throws Exception {
        TestAdServer.start();
        List<AdChannel> channels = AdRegistry.getInstance().getChannels();
        // Clearing first leaves only the six channels below to answer the registry.
        channels.clear();
        channels.addAll(Arrays.asList(obsaBex, touTiao, new SigmobAdChannel(), new ZalsaLioChannel(),
                new KuaishouAdChannel(), new MintegralAdChannel()));
    }

    @Test
    public void rewardItemPlaysThroughTheChannelOfItsPidType() {
        assertTrue(AdRegistry.getInstance().showRewardAd(activity, item(1001, "901"), listener));
        idle();
        // A reward item loads and caches before it is exposed, and only then completes, rewards
        // and closes.
        assertEquals("load,cached,expose,complete,reward true,close", listener.toString());
        assertTrue(RecordingListener.reports().contains("pid=901 code=200"));
    }

    @Test
    public void fullScreenItemLoadsWithoutAnActivity() {
        // Goes through showRewardAd as well, but pid type 1002 yields an extra show step and no
        // reward event.
        assertTrue(AdRegistry.getInstance().showRewardAd(activity, item(1002, "902"), listener));
        idle();
        assertEquals("load,cached,show,expose,complete,close", listener.toString());
    }

    @Test
    public void interactionItemIsRenderedAndShownAsAnExpressAd() {
        assertTrue(AdRegistry.getInstance().showInteractionAd(activity, item(1003, "903"), listener));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
        assertEquals("load,rendered,show,click,dismiss", listener.toString());
    }

    @Test
    public void otherPidTypesAreRefusedByEveryChannel() {
        // None of these pid types is accepted, so every entry point must return false. The
        // listener string and the reports are concatenated at the end so that one assertion proves
        // both stayed empty.
        for (int pidType : new int[]{0, 1006, 2002, 4001, 4006, 8001}) {
            assertFalse(AdRegistry.getInstance().showRewardAd(activity, item(pidType, "9"), listener));
            assertFalse(AdRegistry.getInstance().showInteractionAd(activity, item(pidType, "9"), listener));
            for (AdChannel channel : AdRegistry.getInstance().getChannels()) {
                // The interstitial, splash and banner calls live on AbstractAdChannel, so the cast
                // throws if a registered channel is not one.
                AbstractAdChannel c = (AbstractAdChannel) channel;
                assertFalse(c.showInterstitialAd(activity, item(pidType, "9")));
                // Views and containers are null because a refused pid type is expected to return
                // before anything is rendered.
                assertFalse(c.showSplashAd(activity, null, null, null, item(pidType, "9"), 3000, listener));
                assertFalse(c.showBannerAd(activity, null, item(pidType, "9"), listener));
            }
        }
        idle();
        assertEquals("", listener.toString() + RecordingListener.reports());
    }

    @Test
    public void interstitialAdsAreRenderedIntoTheChannelsListForThePid() {
        AdItem tt = item(1004, "904");
        // Asking for two ads makes the channel's list for pid 904 hold two entries.
        tt.setAds_request_num(2);
        assertTrue(touTiao.showInterstitialAd(activity, tt));
        assertTrue(obsaBex.showInterstitialAd(activity, item(2004, "2904")));
        idle();
        // adMap is keyed by pid and holds the ads loaded for it.
        List<ThridSdkAdBean> ttAds = touTiao.adMap.get("904");
        assertEquals(2, ttAds.size());
        assertNotNull(((ExpressAdWrapper) ttAds.get(0)).getExpressAdView());
        GdtExpressAd gdt = (GdtExpressAd) obsaBex.adMap.get("2904").get(0);
        // The ad must render a view even when both arguments are null.
        assertNotNull(gdt.getRenderView(null, null));
        // The second channel's load is reported with code 2007 and message 0.
        assertTrue(RecordingListener.reports().contains("pid=2904 code=2007 message=0"));
    }
}
