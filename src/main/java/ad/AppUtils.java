package ad;

import android.content.Context;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        // The label is loaded through PackageManager on every call, so it follows the current
        // resources.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
