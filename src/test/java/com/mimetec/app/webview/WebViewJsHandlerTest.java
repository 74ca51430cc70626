/*
 * Checks that WebViewJsHandler keeps a bridge callback only from calls made while its
 * BbWebViewFragment is added, and that its static helpers read the code and the handled flag from
 * JSON replies.
 */
package com.mimetec.app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.yixia.bobo.base.web.jsbridge.CallBackFunction;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsHandlerTest {

    @Test
    public void theLatestCallbackIsKeptOnlyWhileTheFragmentIsAdded() {
        FragmentManager fragments = Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager();
        BbWebViewFragment fragment = new BbWebViewFragment();
        WebViewJsHandler handler = new WebViewJsHandler(fragment, WebViewJsHandler.PUBLIC_PARAMS_ACTION);
        CallBackFunction first = new CallBackFunction() { };
        CallBackFunction latest = new CallBackFunction() { };

        // The fragment is not added yet, so the callback is not kept.
        handler.handler("{}", first);
        assertNull(handler.getCallBackFunction());
        fragments.beginTransaction().add(fragment, "web").commitNow();
        handler.handler("{}", first);
        handler.handler("{}", latest);
        assertSame(latest, handler.getCallBackFunction());
        fragments.beginTransaction().remove(fragment).commitNow();
        // After removal a call no longer replaces the kept callback, and the previous one is not
        // cleared.
        handler.handler("{}", first);
        assertSame(latest, handler.getCallBackFunction());
    }

    @Test
    public void repliesAreRead() {
        assertEquals(200, WebViewJsHandler.getCode("{\"code\":200}"));
        assertEquals(0, WebViewJsHandler.getCode("{}"));
        // Text that is not JSON reads as 300, while valid JSON without a code reads as 0.
        assertEquals(300, WebViewJsHandler.getCode("not json"));
        assertTrue(WebViewJsHandler.isHandled("{\"code\":200,\"data\":{\"handled\":true}}"));
        // Handled needs both code 200 and data.handled true, so a true flag under another code, or
        // a reply with no data, is false.
        assertFalse(WebViewJsHandler.isHandled("{\"code\":201,\"data\":{\"handled\":true}}"));
        assertFalse(WebViewJsHandler.isHandled("{\"code\":200}"));
    }
}
