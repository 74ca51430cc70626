/*
 * Checks that ApiDeviceInfo.toJson reports the real screen width and OS version, fixed codes for
 * orientation, device type and OS type, the Android id, and the user-agent, model and brand keys.
 */
package apimodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiDeviceInfoTest {

    @Test
    public void deviceJsonCarriesScreenSystemAndIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject json = new ApiDeviceInfo().toJson(context);

        assertEquals(context.getResources().getDisplayMetrics().widthPixels, json.getInt("screenWidth"));
        // Orientation, device type and OS type all come out as the code 1 under Robolectric's
        // default portrait configuration.
        assertEquals(1, json.getInt("screenOrientation"));
        assertEquals(1, json.getInt("deviceType"));
        assertEquals(1, json.getInt("osType"));
        assertEquals(android.os.Build.VERSION.RELEASE, json.getString("osVersion"));
        // optString with a null default lets the check pass when getAndroidId gives null and the
        // key is missing from the JSON.
        assertEquals(ApiDeviceInfo.getAndroidId(context), json.optString("androidId", null));
        // The JSON text is the failure message, so a missing key shows the whole object.
        assertTrue(json.toString(), json.has("ua") && json.has("model") && json.has("brand"));
    }
}
