/*
 * Exposes the device's last known location through a lazily created singleton that reads from
 * LocationHelper on every call. requestCellInfo posts LocationHelper's initialization to the UI
 * thread. While no location is available, the getters return 0 for numbers and an empty string for
 * codes.
 */
package video.yixia.tv.lab.location;

import android.content.Context;

import locator.LocationHelper;

import video.yixia.tv.lab.logger.DebugLog;
import video.yixia.tv.lab.thread.UIHandlerUtils;
import video.yixia.tv.lab.utils.StringUtils;

/**
 * 移动手机网络基站信息
 */
public class CellPhoneInfoHelper {

    private CellPhoneInfoHelper() {
    }

    public static CellPhoneInfoHelper getInstance() {
        return SingleHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once across threads.
     */
    private static class SingleHolder {
        static CellPhoneInfoHelper instance = new CellPhoneInfoHelper();
    }

    @Deprecated
    public void requestCellInfo(final Context context) {
        // Init and the debug flag are posted to the UI thread, so they have not run yet when this
        // method returns.
        UIHandlerUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LocationHelper.getInstance().init(context);
                LocationHelper.getInstance().setDebug(DebugLog.isDebug());
            }
        });
    }

    /**
     * GSM Lac
     */
    public int getLac() {
        // Always -1; no cell data is read.
        return -1;
    }

    /**
     * 获取纬度值
     */
    public double getLatitude() {
        return LocationHelper.getInstance().getLocation() == null ? 0 : LocationHelper.getInstance().getLocation().getLatitude();
    }

    /**
     * 获取经度值
     */
    public double getLongitude() {
        return LocationHelper.getInstance().getLocation() == null ? 0 : LocationHelper.getInstance().getLocation().getLongitude();
    }

    /**
     * CityCode
     */
    public String getCityCode() {
        return LocationHelper.getInstance().getLocation() == null ? "" : StringUtils.maskNull(LocationHelper.getInstance().getLocation().getCityCode());
    }

    /**
     * Adcode
     */
    public String getAdCode() {
        return LocationHelper.getInstance().getLocation() == null ? "" : StringUtils.maskNull(LocationHelper.getInstance().getLocation().getAdCode());
    }

    /**
     * 获取定位精度
     */
    public float getAccuracy() {
        return LocationHelper.getInstance().getLocation() == null ? 0 : LocationHelper.getInstance().getLocation().getAccuracy();
    }
}
