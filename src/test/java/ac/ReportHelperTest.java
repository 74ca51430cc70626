/*
 * Checks ReportHelper against the local TestAdServer: click macros filled from an ApiAdUrlDefine,
 * only non-empty URLs sent, and null for empty text.
 */
package ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import adserver.AdServer;
import adserver.TestAdServer;
import apimodel.ApiAdUrlDefine;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    public void clickMacrosAreFilledAndEachNonEmptyUrlIsSent() throws Exception {
        String base = TestAdServer.start();
        ApiAdUrlDefine click = new ApiAdUrlDefine();
        click.downX = 15;
        click.upY = 40;
        click.viewWidth = 320;
        // nanoTime makes the path unique, so the wait below cannot match an older request in the
        // server log.
        String url = base + "/report/click?dx=__DOWN_X__&uy=__UP_Y__&w=__WIDTH__&id=" + System.nanoTime();

        // The empty and null entries are dropped, so only the one filled URL is returned.
        List<String> sent = ReportHelper.processUrls("click", Arrays.asList(url, "", null), click);

        String filled = url.replace("__DOWN_X__", "15").replace("__UP_Y__", "40").replace("__WIDTH__", "320");
        assertEquals(Arrays.asList(filled), sent);
        String path = filled.substring(base.length());
        // Polled, as the GET may reach the server after processUrls returns.
        TestAdServer.await(() -> AdServer.received.contains("GET " + path + " "));
        assertNull(ReportHelper.replaceMacros("", click));
    }
}
