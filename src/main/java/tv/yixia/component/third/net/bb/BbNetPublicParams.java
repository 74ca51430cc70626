package tv.yixia.component.third.net.bb;

import android.os.Build;

import com.mimetec.app.global.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request of the app carries: the app and the device.
 */
public class BbNetPublicParams {

    public static Map<String, Object> getPublicRequestParamsForPost() {
        // A new map on each call, so callers may add their own entries.
        Map<String, Object> params = new HashMap<>();
        params.put("package", AppContext.getContext().getPackageName());
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }
}
