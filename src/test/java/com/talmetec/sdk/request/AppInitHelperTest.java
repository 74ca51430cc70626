/*
 * Checks three helpers of AppInitHelper in one Robolectric run. initCsjAppId replaces the TTAdSdk
 * ad manager unless AdConfig's hookCsj flag is set. setBaiduAppSid stores the sid in AdView's
 * static appSid field. isBlankString treats null, empty and the literal text "null" as blank, but
 * not a single space.
 */
package com.talmetec.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talmetec.sdk.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppInitHelperTest {

    @Test
    public void csjStartsUnlessHookedBaiduKeepsItsSidAndNullTextIsBlank() {
        Context app = RuntimeEnvironment.getApplication();
        TTAdManager before = TTAdSdk.getAdManager();
        AppInitHelper.initCsjAppId(app, "csj-app", "app");
        TTAdManager started = TTAdSdk.getAdManager();
        // A different manager object after the call shows that the SDK was started.
        assertNotSame(before, started);
        // hookCsj is set by reflection and reset in finally, because the AdConfig singleton
        // outlives this test.
        ReflectionHelpers.setField(AdConfig.getInstance(), "hookCsj", true);
        try {
            AppInitHelper.initCsjAppId(app, "csj-app", "app");
        } finally {
            ReflectionHelpers.setField(AdConfig.getInstance(), "hookCsj", false);
        }
        // Getting the same manager back shows that the hooked call started nothing.
        assertSame(started, TTAdSdk.getAdManager());

        AppInitHelper.setBaiduAppSid(app, "baidu-sid");
        assertEquals("baidu-sid", ReflectionHelpers.getStaticField(AdView.class, "appSid"));

        assertTrue(AppInitHelper.isBlankString(null) && AppInitHelper.isBlankString("") && AppInitHelper.isBlankString("null"));
        assertFalse(AppInitHelper.isBlankString(" "));
    }
}
