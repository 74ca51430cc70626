/*
 * Checks that CellPhoneInfoHelper's getters report the last location it received: zeros and empty
 * codes before any, then the latitude, longitude and accuracy of a GPS location simulated through
 * Robolectric's LocationManager shadow.
 */
package video.yixia.tv.lab.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellPhoneInfoHelperTest {

    @Test
    public void theGettersReadTheLastFix() {
        CellPhoneInfoHelper helper = CellPhoneInfoHelper.getInstance();
        // The city code and ad code are appended with no separator, so the single trailing space
        // shows that both are empty.
        assertEquals("0.0 0.0 0.0 ", helper.getLatitude() + " " + helper.getLongitude() + " " + helper.getAccuracy()
                + " " + helper.getCityCode() + helper.getAdCode());

        Application app = RuntimeEnvironment.getApplication();
        // The permission and the enabled GPS provider are set before requestCellInfo so that the
        // request can be made; the looper is idled after the request and again after the simulated
        // location so that posted work runs before the check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        helper.requestCellInfo(app);
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(12);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("39.9 116.4 12.0 ", helper.getLatitude() + " " + helper.getLongitude() + " " + helper.getAccuracy()
                + " " + helper.getCityCode() + helper.getAdCode());
    }
}
