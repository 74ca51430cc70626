package tv.yixia.bobo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.commonbusiness.v1.db.model.AdItem;
import com.mimetec.app.ad.outer.BbAdParamsObj;
import com.mimetec.app.ad.outer.RewardVideoAdCallback;
import com.mimetec.app.ad.outer.RewardVideoAdManager;
import com.mimetec.app.permission.PermissionForceImeiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.TestAdServer;

/**
 * The README's start: Robolectric starts the app from its manifest (the Application registers the
 * ad channels) with the stand-in ad server running; this does the host's part, opens an Activity
 * and asks for one reward video of position 1, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void askForOneRewardVideo() throws Exception {
        System.out.println("ad server at " + TestAdServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric grants no runtime permission by default, so these are granted before the
        // request.
        shadowOf(activity.getApplication()).grantPermissions(PermissionForceImeiActivity.FORCE_PERMISSIONS);
        StringBuilder result = new StringBuilder();
        RewardVideoAdManager.getInstance().requestRewardVideoAd(activity,
                new BbAdParamsObj(1, BbAdParamsObj.ParamsAdType_Reward), new RewardVideoAdCallback() {
                    @Override
                    public void onAdResult(AdItem ad, BbAdParamsObj params, boolean shown) {
                        // A null ad prints as null instead of throwing.
                        System.out.println("onAdResult shown=" + shown + " pid=" + (ad == null ? null : ad.getAds_pid()));
                    }

                    @Override
                    public void onAdComplete(AdItem ad, BbAdParamsObj params, boolean reward) {
                        System.out.println("onAdComplete reward=" + reward);
                        // Only this callback makes result non-empty, so only it ends the wait
                        // below. The other callbacks only print.
                        result.append(reward);
                    }

                    @Override
                    public void onAdNotExposed(AdItem ad, BbAdParamsObj params) {
                        System.out.println("onAdNotExposed");
                    }
                });
        // The condition turns true only after onAdComplete has appended the reward flag.
        TestAdServer.await(() -> result.length() > 0);
    }
}
