/*
 * Checks that the Robolectric application is the app-wide context. It also checks that creating
 * the AdManager registers seven ad channels in AdRegistry in a fixed order and leaves the Sigmob
 * key set in AdAppIdConfig.
 */
package app.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mimetec.app.ad.AdChannel;
import com.mimetec.app.ad.AdRegistry;
import com.mimetec.app.global.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adconfig.AdAppIdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void theApplicationRegistersTheChannelsOnceWithTheirAppIds() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        // The returned instance is unused; the call is made for its side effect of registering the
        // channels.
        AdManager.getInstance();
        List<String> names = new ArrayList<>();
        for (AdChannel channel : AdRegistry.getInstance().getChannels()) {
            names.add(channel.getClass().getSimpleName());
        }
        // Order matters, since the joined class names are compared as one string.
        assertEquals("[ObsaBexChannel, TouTiaoAdChannel, SigmobAdChannel, XinguAdChannel, ZalsaLioChannel, "
                + "KuaishouAdChannel, MintegralAdChannel]", names.toString());
        assertEquals("YOUR_SIGMOB_APP_KEY", AdAppIdConfig.sigmobKey);
    }
}
