package com.mimetec.app.deliver;

import android.util.ArrayMap;

import com.commonbusiness.v1.db.model.AdItem;

import java.util.Map;

/**
 * Reports what the user saw and did with an ad item: its exposure, and actions by ad type and
 * action code (901 click, 902 close, 903 complete, ...).
 */
public class AdListener {

    public static void reportExpose(AdItem ad) {
        EventReporter.report("ad_expose", params(ad));
    }

    public static void reportAction(AdItem ad, int type, int action) {
        EventReporter.report("ad_action", actionParams(ad, type, action));
    }

    public static void reportActionWithReward(AdItem ad, boolean rewardVerified, int type, int action) {
        Map<String, String> params = actionParams(ad, type, action);
        // Sent as the string "true" or "false".
        params.put("reward", "" + rewardVerified);
        EventReporter.report("ad_action", params);
    }

    private static Map<String, String> actionParams(AdItem ad, int type, int action) {
        Map<String, String> params = params(ad);
        params.put("type", "" + type);
        params.put("action", "" + action);
        return params;
    }

    /**
     * The parameters that name an item; empty for none.
     */
    public static Map<String, String> params(AdItem ad) {
        // A fresh mutable map on every call, so callers can add their own keys.
        Map<String, String> params = new ArrayMap<>();
        if (ad != null) {
            params.put("pid", ad.getAds_pid());
            // Sent as a decimal string.
            params.put("pidType", "" + ad.getAds_pid_type());
            params.put("posid", ad.getAds_pos_id());
            params.put("viewId", ad.getView_id());
        }
        return params;
    }
}
