package com.talmetec.sdk.common.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Device facts for ad requests. A value the device does not give is null.
 */
public class DeviceInfoHelper {

    /**
     * Null without the phone-state permission or a phone.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission, getDeviceId throws SecurityException, and the catch turns
            // that into null.
            return manager == null ? null : manager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A large or extra-large screen counts as a pad.
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits, dropping the long-screen and layout-direction flags.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Undefined (0), small and normal sizes all fall below LARGE.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The WebView's user agent, else the system's http.agent.
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // This is used when the WebView user agent cannot be obtained. The property itself may
            // also be null.
            return System.getProperty("http.agent");
        }
    }
}
