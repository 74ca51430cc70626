/*
 * Checks that the init config set on the AdConfig singleton is what ConfigAccess.IntConfig reads:
 * a key set to 1 is enabled, a key set to 0 is present but off, and an unknown key reads as -1 and
 * counts as missing. The singleton's toString must show both the init config and the query server,
 * and clearing the config makes the enabled key missing again.
 */
package com.talmetec.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerSwitchTest {

    @After
    public void tearDown() {
        // AdConfig is a process-wide singleton, so clearing the config after each test keeps these
        // switches out of other tests.
        AdConfig.getInstance().setServerInitConfig(null);
    }

    @Test
    public void loadedInitConfigIsWhatTheSwitchesRead() throws Exception {
        JSONObject init = new JSONObject("{\"ie_can_report\":1,\"abort_me\":0,\"not_a_switch\":5}");
        AdConfig.getInstance().setServerInitConfig(NfiConfig.fromJson(init));

        assertTrue(ConfigAccess.IntConfig.isEnabled("ie_can_report"));
        assertFalse(ConfigAccess.IntConfig.isEnabled("abort_me"));
        assertFalse(ConfigAccess.IntConfig.isMissing("abort_me"));
        // The JSON holds 5 for not_a_switch, yet it reads as -1 and missing.
        assertEquals(-1, ConfigAccess.IntConfig.getInt("not_a_switch"));
        assertTrue(ConfigAccess.IntConfig.isMissing("not_a_switch"));

        String dump = AdConfig.getInstance().toString();
        assertTrue(dump, dump.contains("serverInitConfig=NfiConfig{") && dump.contains("ie_can_report=1"));
        // The expected query server comes from a fresh ServerEnvConfig, so the check holds for
        // whatever address it defaults to.
        assertTrue(dump, dump.contains("queryServer=" + new ServerEnvConfig().getQueryServer()));

        AdConfig.getInstance().setServerInitConfig(null);
        assertFalse(ConfigAccess.IntConfig.isEnabled("ie_can_report"));
        assertTrue(ConfigAccess.IntConfig.isMissing("ie_can_report"));
    }
}
