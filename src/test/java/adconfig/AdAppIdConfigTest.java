/*
 * Checks that applyRemoteConfig replaces a static app id only when the JSON holds a non-empty
 * value under the exact key it reads. An empty string, or a key spelled differently, leaves the
 * old value in place.
 */
package adconfig;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAppIdConfigTest {

    @Test
    public void onlyNonEmptyValuesOverride() throws Exception {
        AdAppIdConfig.gdtAppId = "gdt-old";
        AdAppIdConfig.feimaSecret = "key-old";
        AdAppIdConfig.kuaishouAppId = "ks-old";
        // "kuaishouAppId" in this spelling is not the key the method reads, so the old Kuaishou id
        // must survive.
        AdAppIdConfig.applyRemoteConfig(new JSONObject()
                .put("gdtAppid", "gdt-new")
                .put("feimaSecret", "")
                .put("kuaishouAppId", "wrong-case"));
        assertEquals("gdt-new", AdAppIdConfig.gdtAppId);
        assertEquals("key-old", AdAppIdConfig.feimaSecret);
        assertEquals("ks-old", AdAppIdConfig.kuaishouAppId);
    }
}
