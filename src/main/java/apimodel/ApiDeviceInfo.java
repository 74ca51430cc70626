/*
 * Collects device identity, OS, screen and user-agent details from the Android Context, the
 * platform Build constants and helper classes, and packs them into a JSONObject. toJson both fills
 * the instance fields and builds the JSON. So toString shows only what the latest toJson call
 * gathered; before any call its strings are null and its ints 0. getAndroidId is static and can be
 * used on its own.
 */
package apimodel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.talmetec.sdk.common.helper.DensityUtil;
import com.talmetec.sdk.common.helper.DeviceInfoHelper;
import com.talmetec.sdk.common.helper.MacAddressHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDeviceInfo {

    private String imei;
    private String mac;
    private String androidId;
    private String model;
    private String vendor;
    private int osType;
    private String osVersion;
    private int deviceType;
    private String ua;
    private int screenOrientation;
    private String brand;
    private String serialNo;

    /**
     * Returns the secure-settings android_id. If the lookup throws, the stack trace is printed and
     * the preset "0" is returned instead.
     */
    public static String getAndroidId(Context context) {
        String androidId = "0";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * 获取 设备信息
     */
    public JSONObject toJson(Context context) {
        /**获取imei信息*/
        imei = DeviceInfoHelper.getImei(context);
        /**获取 mac 地址*/
        mac = MacAddressHelper.getMacAddress(context);
        /**获取androidid*/
        androidId = getAndroidId(context);
        /**获取os版本信息*/
        osVersion = DeviceInfoHelper.getOsVersion();
        // Tablets report 2 and every other device reports 1.
        deviceType = DeviceInfoHelper.isPad(context) ? 2 : 1;
        ua = DeviceInfoHelper.getUserAgent(context);
        serialNo = getAndroidId(context);
        osType = 1;       //android
        // The orientation string "L" maps to 2, "P" maps to 1 and anything else maps to 0. The
        // helper may be called twice to decide this.
        screenOrientation = DensityUtil.getOrientation(context).equals("L") ? 2 :
                (DensityUtil.getOrientation(context).equals("P") ? 1 : 0);
        brand = Build.BRAND;
        model = Build.MODEL;
        vendor = Build.MANUFACTURER;

        JSONObject deviceJson = new JSONObject();
        // A JSONException stops filling at the failing key, and the object built so far is still
        // returned.
        try {
            deviceJson.put("imei", imei);
            deviceJson.put("oaid", androidId);
            deviceJson.put("mac", mac);
            deviceJson.put("androidId", androidId);
            deviceJson.put("osVersion", osVersion);
            deviceJson.put("deviceType", deviceType);
            // Screen size and density are read fresh from the display metrics here and are not
            // kept in fields, so toString leaves them out.
            deviceJson.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
            deviceJson.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
            deviceJson.put("ua", ua);
            deviceJson.put("ppi", context.getResources().getDisplayMetrics().densityDpi);
            deviceJson.put("serialNo", serialNo);
            deviceJson.put("osType", osType);
            deviceJson.put("screenOrientation", screenOrientation);
            deviceJson.put("brand", brand);
            deviceJson.put("model", model);
            deviceJson.put("vendor", vendor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceJson;
    }

    @Override
    public String toString() {
        return "ApiDevice{" +
                "imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", androidId='" + androidId + '\'' +
                ", model='" + model + '\'' +
                ", vendor='" + vendor + '\'' +
                ", osType=" + osType +
                ", osVersion='" + osVersion + '\'' +
                ", deviceType=" + deviceType +
                ", ua='" + ua + '\'' +
                ", screenOrientation=" + screenOrientation +
                ", brand='" + brand + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
