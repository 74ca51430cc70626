/*
 * Tests the adapter that wraps a third-party NativeAdData for the app's ThridSdkAdBean interface.
 * The wrapped data is a dynamic proxy that logs each method name called on it, answers from a map
 * keyed by method name, and captures the listener and click views passed to bindView. Tests set
 * answers and then check the title and description choice, the type codes, how SDK events reach an
 * ADEventListener, and which lifecycle codes call into the SDK.
 */
package app.ad.xingu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.acos.ad.ThridSdkAdBean;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XinGuNativeAdTest {

    /**
     * Method names in call order; lifecycle checks clear it first so only those calls count.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Names without an entry answer null; a method with a primitive return type must have an entry
     * before it is called, or unboxing the null fails.
     */
    private final Map<String, Object> answers = new HashMap<>();
    private NativeAdListener bound;
    private Object boundClickViews;
    private final NativeAdData data = (NativeAdData) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{NativeAdData.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("bindView")) {
                    // The listener is the fifth argument of bindView and the clickable views are
                    // the fourth; they are kept so the test can fire SDK events by hand.
                    bound = (NativeAdListener) args[4];
                    boundClickViews = args[3];
                }
                return answers.get(method.getName());
            });
    private final XinGuNativeAd ad = new XinGuNativeAd(data, "pid");

    @Test
    public void takesTheShorterTextAsTitleAndMapsTypes() {
        answers.put("getTitle", "a longer title");
        answers.put("getDesc", "short");
        answers.put("isAppAd", true);
        // With title "a longer title" and description "short", the shorter text becomes the title
        // and the longer one becomes the description.
        assertEquals("short", ad.getTitle());
        assertEquals("a longer title", ad.getDesc());
        // An app ad maps to pattern type 1 and jump type 3.
        assertEquals(1, ad.getAdPatternType());
        assertEquals(3, ad.getJumpType());

        answers.put("getTitle", "");
        answers.put("isAppAd", false);
        // With an empty title, the description "short" is returned for both title and description,
        // and a non-app ad maps to jump type 1.
        assertEquals("short", ad.getTitle());
        assertEquals("short", ad.getDesc());
        assertEquals(1, ad.getJumpType());
    }

    @Test
    public void forwardsImpressionsClicksErrorsAndLifecycle() {
        List<String> events = new ArrayList<>();
        ThridSdkAdBean.ADEventListener listener = new ThridSdkAdBean.ADEventListener() {
            @Override public void onADError(String error) { events.add("error " + error); }
            @Override public void onADExposed(ThridSdkAdBean bean) { events.add("exposed"); }
            @Override public void onADClicked(ThridSdkAdBean bean) { events.add("clicked"); }
        };
        View root = new View(RuntimeEnvironment.getApplication());
        List<View> views = Collections.singletonList(root);
        ad.bindAdToView(RuntimeEnvironment.getApplication(), root, new ArrayList<View>(), views, listener);
        // The clickable view list reaches the SDK unchanged as the fourth bindView argument.
        assertEquals(views, boundClickViews);
        bound.onADExposed();
        bound.onADClicked();
        // An AdError(123, "no fill") is turned into the string "123no fill" (code and message
        // joined), and a null error becomes "error".
        bound.onAdError(new AdError(123, "no fill"));
        bound.onAdError(null);
        assertEquals("[exposed, clicked, error 123no fill, error error]", events.toString());

        calls.clear();
        // recycle returns a boolean, so it needs an answer before the lifecycle calls.
        answers.put("recycle", true);
        ad.onLifeCycle(1);
        ad.onLifeCycle(3);
        ad.onLifeCycle(5);
        // Of codes 1, 3 and 5, only two reach the SDK, as resume followed by recycle; the
        // remaining code makes no call.
        assertEquals("[resume, recycle]", calls.toString());
    }
}
