package locator;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the last location fix of Android's location service: init takes the last known fix of
 * each enabled provider and then listens for new ones on the main looper.
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private static final LocationHelper INSTANCE = new LocationHelper();

    /**
     * Volatile because updates arrive on the main looper while getLocation may be read from any
     * thread.
     */
    private volatile Fix location;
    private boolean debug;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            // Copied into a Fix so callers get the city and area code accessors, and later changes
            // to the system's object stay out.
            location = new Fix(fix);
            if (debug) {
                Log.d(TAG, "fix " + fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Without the location permission nothing is registered and the fix stays as it was.
     */
    public void init(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are used. With none enabled nothing registers and the fix
            // stays null.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    // Seeds the fix so getLocation has a value before the first update. With
                    // several providers, the last one iterated that has a fix wins.
                    listener.onLocationChanged(last);
                }
                // At most one update every 60 000 ms per provider, at any distance moved (0 m).
                // Updates run on the main looper, so init may be called from any thread.
                manager.requestLocationUpdates(provider, 60_000, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing permission ends the loop, and providers registered before the throw keep
            // their updates.
            Log.w(TAG, "no location permission", e);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * The last fix, or null before the first one.
     */
    public Fix getLocation() {
        return location;
    }

    /**
     * A fix. Android's location service names no city or area code; a provider that knows them
     * passes them in the fix's extras ("citycode", "adcode").
     */
    public static class Fix extends Location {

        Fix(Location location) {
            super(location);
        }

        public String getCityCode() {
            return getExtras() == null ? null : getExtras().getString("citycode");
        }

        public String getAdCode() {
            return getExtras() == null ? null : getExtras().getString("adcode");
        }
    }
}
