/*
 * Tests the Gdt ad wrappers without the SDK behind them. GdtNativeAd is driven through a
 * NativeADDataRef proxy that logs each called method and answers from a map, while GdtExpressAd
 * and GdtSdk run against the local test ad server with a RecordingListener that records callbacks
 * and reports.
 */
package obsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.acos.ad.RecordingListener;
import com.acos.ad.ThirdSdkAdAssistant;
import com.acos.ad.ThridSdkAdBean;
import com.mimetec.app.request.AdRequestReporter;
import com.qq.e.ads.nativ.NativeADDataRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class GdtBeansTest {

    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();
    /**
     * Each call to the proxy appends its method name to calls and returns the answers entry of
     * that name, or null when none is set.
     */
    private final NativeADDataRef data = (NativeADDataRef) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{NativeADDataRef.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                return answers.get(method.getName());
            });
    private final GdtNativeAd ad = new GdtNativeAd(data, "pid");

    private void answer(String title, String desc, int pattern, boolean app) {
        answers.put("getTitle", title);
        answers.put("getDesc", desc);
        answers.put("getAdPatternType", pattern);
        answers.put("isAPP", app);
    }

    @Test
    public void nativeAdTakesTheShorterTextAsTitleAndMapsTypes() {
        // The title is longer than the desc, so the shorter desc is expected as the title and the
        // title as the desc; pattern 1 is expected as 2, and an app ad as jump type 3.
        answer("a longer title", "short", 1, true);
        assertEquals("short", ad.getTitle());
        assertEquals("a longer title", ad.getDesc());
        assertEquals(2, ad.getAdPatternType());
        assertEquals(3, ad.getJumpType());

        // An empty title makes the desc serve as both texts; pattern 7 and a non-app ad are
        // expected to give 1.
        answer("", "only desc", 7, false);
        assertEquals("only desc", ad.getTitle());
        assertEquals("only desc", ad.getDesc());
        assertEquals(1, ad.getAdPatternType());
        assertEquals(1, ad.getJumpType());
    }

    @Test
    public void nativeAdForwardsImpressionsAndClicks() {
        View view = new View(RuntimeEnvironment.getApplication());
        ad.recordImpression(view, 1, 2, 3, 4);
        ad.handleClick(view, 1, 2, 3, 4);
        ad.handleClick(view, 1);
        ad.negativeFeedback();
        // Both click overloads must reach onClicked, and the order of the log is checked as well.
        assertEquals("[onExposured, onClicked, onClicked, negativeFeedback]", calls.toString());
    }

    @Test
    public void expressAdForwardsRenderAndInteraction() throws Exception {
        TestAdServer.start();
        ThirdSdkAdAssistant.AdSdkConfig config = new ThirdSdkAdAssistant.AdSdkConfig("p", "a", null, 1, true);
        GdtExpressAd express = new GdtExpressAd(null, config, AdRequestReporter.Companion.getInstance());
        RecordingListener listener = new RecordingListener(null);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View rendered = new View(RuntimeEnvironment.getApplication());

        // This first call is what hands over the listener and container, so the render success
        // below can be recorded as "rendered" and its view placed in the container.
        express.getRenderView(container, listener);
        assertTrue(express.onRenderSuccess(rendered, 335, 251));
        assertSame(rendered, express.getRenderView(container, listener));
        assertSame(rendered, container.getChildAt(0));
        express.onAdShow(null);
        express.onAdClicked(null);
        express.onAdDismiss(null);
        express.onRenderFail(rendered, "bad", 5);
        assertEquals("rendered,show,click,dismiss,render fail 5", listener.toString());
        String reports = RecordingListener.reports();
        // The report log must hold an entry with code 2007, and one with code 2006 that carries
        // fail code 5 and the message bad.
        assertTrue(reports.contains("code=2007 message=1") && reports.contains("code=2006 message=5  msg : bad"));
    }

    @Test
    public void aLoadedExpressAdRenderedWithAListenerTellsIt() throws Exception {
        TestAdServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ThridSdkAdBean> ads = new ArrayList<>();
        new GdtSdk().requestInterstitialAd(activity, ads, new ThirdSdkAdAssistant.AdSdkConfig("p", "a", null, 1, true), null);
        // Idling the main looper runs the posted load answers, so ads holds a GdtExpressAd before
        // render; the second idle delivers the render result.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingListener listener = new RecordingListener(null);
        ((GdtExpressAd) ads.get(0)).render(activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rendered", listener.toString());
    }
}
