package com.talmetec.sdk.common.helper;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MacAddressHelper {

    /**
     * The Wi-Fi MAC address as the system reports it, or null when it gives none.
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null connection info throws inside the try and also yields null.
            return manager == null ? null : manager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
