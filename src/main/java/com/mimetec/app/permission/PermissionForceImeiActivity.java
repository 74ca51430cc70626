package com.mimetec.app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.mimetec.app.ad.outer.RewardVideoAdManager;

/**
 * Asks for the permissions the app cannot do without (the phone state, for the IMEI) and closes
 * when the user has answered; once all are granted, the reward video request that waited goes on.
 */
public class PermissionForceImeiActivity extends Activity {

    public static final String[] FORCE_PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};

    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * True while one of the permissions is missing; then this activity is started to ask for them.
     */
    public static boolean needRequestPermissions(Activity activity, String[] permissions) {
        // Runtime permissions exist only from Android M; below it they are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first missing permission but passes the whole list; ones already
                // granted come back granted.
                activity.startActivity(new Intent(activity, PermissionForceImeiActivity.class)
                        .putExtra(EXTRA_PERMISSIONS, permissions));
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 0; the result handler does not check it.
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is cancelled, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Only a full grant resumes the reward video request; a denial just closes.
            RewardVideoAdManager.getInstance().loadAd(RewardVideoAdManager.FROM_PERMISSION_PASSED);
        }
        finish();
    }
}
