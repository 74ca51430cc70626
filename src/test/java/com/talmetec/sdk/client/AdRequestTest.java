/*
 * Covers AdRequest.init and the static helpers of AdRequestParams. init keeps the client context
 * and loads the server's init config into the AdConfig singleton only once. The clone helpers mark
 * each copy's kind and data source while leaving the source unchanged, and the typed parameter
 * accessors read back what was set, with defaults for missing keys or a null request. tearDown
 * clears the init config so that the next test starts without it.
 */
package com.talmetec.sdk.client;

import static com.talmetec.sdk.request.AdRequestParams.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.config.ConfigAccess;
import com.talmetec.sdk.config.NfiConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adserver.TestAdServer;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AdConfig.getInstance().setServerInitConfig(null);
    }

    @Test
    public void initKeepsTheClientContextAndLoadsTheServersInitConfigOnce() throws Exception {
        TestAdServer.start();
        // Cleared first so the config awaited next comes from this init call.
        AdConfig.getInstance().setServerInitConfig(null);
        SdkConfiguration configuration = new SdkConfiguration.Builder().setAppName("bobo").build();
        AdRequest.init(app, configuration);
        assertSame(app, AdClientContext.getClientContext());
        // Polls until the server's flag is enabled, which shows the config arrived. A flag the
        // server leaves off stays disabled.
        TestAdServer.await(() -> ConfigAccess.IntConfig.isEnabled("ie_can_report"));
        assertFalse(ConfigAccess.IntConfig.isEnabled("abort_me"));

        NfiConfig loaded = AdConfig.getInstance().getServerInitConfig();
        // A second init must not load again, so after 300 ms and an idle looper the same config
        // instance is still held.
        AdRequest.init(app, configuration);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loaded, AdConfig.getInstance().getServerInitConfig());
    }

    @Test
    public void clonesCarryTheirMarkersAndValuesAndLeaveTheSourceAlone() {
        // The ESP parameter has bit 128 set.
        AdRequest source = new AdRequest.Builder(app).setCodeId("c").appendParameter("com.sdk.key.ESP", 128).build();
        // The second argument becomes request_ad_datasource. For a sync clone, the third argument
        // shows up as request_ad_ads2.
        AdRequest sync = cloneAsSyncRequest(source, 22, true);
        AdRequest async = cloneAsAsyncRequest(source, 23, false);
        AdRequest debug = cloneAsDebugRequest(source);
        AdRequest next = cloneAsNextRequest(source);

        // Sync, async and debug clones all count as retries, while a next clone does not. Debug
        // uses Integer.MAX_VALUE as its data source and next uses -1.
        assertTrue(isSyncRequest(sync) && !isAsyncRequest(sync) && isRetryRequest(sync));
        assertEquals(22, getIntParameter(sync, "request_ad_datasource"));
        assertTrue(sync.getExtParameters().getBoolean("request_ad_ads2"));
        assertTrue(isAsyncRequest(async) && isSyncOrAsyncRequest(async) && isRetryRequest(async));
        assertEquals(23, getIntParameter(async, "request_ad_datasource"));
        assertTrue(isDebugRequest(debug) && isRetryRequest(debug) && !isSyncOrAsyncRequest(debug));
        assertEquals(Integer.MAX_VALUE, getIntParameter(debug, "request_ad_datasource"));
        assertTrue(isNextRequest(next) && !isRetryRequest(next));
        assertEquals(-1, getIntParameter(next, "request_ad_datasource"));

        // The source carries none of the markers, and each clone keeps the code id and parameters
        // but gets its own request id.
        assertFalse(isRetryRequest(source) || isNextRequest(source) || isDebugRequest(source));
        assertEquals("c", sync.getCodeId());
        assertNotEquals(source.getRequestId(), sync.getRequestId());
        // Checks single bits of the int parameter: 128 is set, 0x0800 is not.
        assertTrue(sync.hasParameterBitValue("com.sdk.key.ESP", 128));
        assertFalse(sync.hasParameterBitValue("com.sdk.key.ESP", 0x0800));
    }

    @Test
    public void typedParametersReadBackWhatWasSet() {
        AdRequest request = new AdRequest.Builder(app).setCodeId("c").appendParameter("ad_stat", 2).build();
        setLongParameter(request, "show", 1000L);
        setStringParameter(request, "clk_ste", "true");
        setSerializableParameter(request, "list", "value");
        Bundle bundle = new Bundle();
        setParcelableParameter(request, "bundle", bundle);

        assertEquals(1000L, getLongParameter(request, "show"));
        // A missing long reads as -1, and a missing string reads as the given default.
        assertEquals(-1L, getLongParameter(request, "missing"));
        assertEquals("true", getStringParameter(request, "clk_ste", "false"));
        assertEquals("false", getStringParameter(request, "move2clk", "false"));
        assertEquals("value", getSerializableParameter(request, "list"));
        assertSame(bundle, getParcelableParameter(request, "bundle"));
        // The code id joined with ad_stat by an underscore: "c" and 2 give "c_2".
        assertEquals("c_2", getCodeIdWithStat(request));

        // A null request yields the default, or -1 for an int.
        assertEquals("false", getStringParameter(null, "clk_ste", "false"));
        assertEquals(-1, getIntParameter(null, "ad_stat"));
        // An empty key is not stored, so reading it returns null.
        setStringParameter(request, "", "ignored");
        assertNull(getSerializableParameter(request, ""));
    }
}
