/*
 * Holds the app IDs and keys for several ad network SDKs as mutable static fields, and lets a
 * remote JSON config overwrite them. For each field, applyRemoteConfig reads one key. A missing or
 * empty value leaves the current value in place, so a partial config changes only the fields it
 * names. Readers such as FeiMaRewardRequest read these fields at request time, so values applied
 * before a request are the ones that request uses.
 */
package adconfig;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @Description: 广告ID配置
 */
public class AdAppIdConfig {
    //穿山甲App ID
    public static String csjAppId = "YOUR_CSJ_APP_ID";
    //广点通App ID
    public static String gdtAppId = "YOUR_GDT_APP_ID";
    //SIGMOB App ID
    public static String sigmobAppId = "YOUR_SIGMOB_APP_ID";
    public static String sigmobKey = "YOUR_SIGMOB_KEY";
    public static String xinguAppId = "YOUR_XINGU_APP_ID";
    public static String feimaAppId = "YOUR_FEIMA_APP_ID";
    public static String feimaSecret = "YOUR_FEIMA_SECRET";

    public static String mintegralAppId = "YOUR_MINTEGRAL_APP_ID";
    public static String mintegralKey = "YOUR_MINTEGRAL_KEY";

    public static String kuaishouAppId = "YOUR_KUAISHOU_APP_ID";

    /**
     * Every block below follows one pattern. optString returns an empty string for an absent key,
     * and the isEmpty check then skips it. For example, {"gdtAppid":""} keeps gdtAppId as it is,
     * while {"gdtAppid":"x"} sets it to "x". The JSON keys end in "Appid", not "AppId" like the
     * fields. A null json throws at the first optString.
     */
    public static void applyRemoteConfig(JSONObject json) {
        {
            String csjAppid = json.optString("csjAppid");
            if (!TextUtils.isEmpty(csjAppid)) {
                csjAppId = csjAppid;
            }
        }
        {
            String gdtAppid = json.optString("gdtAppid");
            if (!TextUtils.isEmpty(gdtAppid)) {
                gdtAppId = gdtAppid;
            }
        }
        {
            String id = json.optString("sigmobAppid");
            if (!TextUtils.isEmpty(id)) {
                sigmobAppId = id;
            }
        }
        {
            String str = json.optString("sigmobKey");
            if (!TextUtils.isEmpty(str)) {
                sigmobKey = str;
            }
        }
        {
            String id = json.optString("xinguAppid");
            if (!TextUtils.isEmpty(id)) {
                xinguAppId = id;
            }
        }
        {
            String id = json.optString("feimaAppid");
            if (!TextUtils.isEmpty(id)) {
                feimaAppId = id;
            }
        }
        {
            // Secrets and keys are replaced independently of their IDs, so a config may update
            // either one alone.
            String str = json.optString("feimaSecret");
            if (!TextUtils.isEmpty(str)) {
                feimaSecret = str;
            }
        }

        {
            String id = json.optString("mintegralAppid");
            if (!TextUtils.isEmpty(id)) {
                mintegralAppId = id;
            }
        }
        {
            String str = json.optString("mintegralKey");
            if (!TextUtils.isEmpty(str)) {
                mintegralKey = str;
            }
        }

        {
            String id = json.optString("kuaishouAppid");
            if (!TextUtils.isEmpty(id)) {
                kuaishouAppId = id;
            }
        }
    }
}
