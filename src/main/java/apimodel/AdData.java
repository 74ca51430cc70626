package apimodel;

import api.request.AdRequest2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the api2 ad URL to one request: its items, each with a creative, and the
 * creative's preloaded resource (a Bitmap for a splash). Shape of the answer:
 * {"items": [{"creative": {"title": .., "images": [..], ..}}]}.
 */
public class AdData {
    private final AdRequest2 request;
    /**
     * Never null; empty when the answer has no "items" array.
     */
    public List<AdItem> items = new ArrayList<AdItem>();
    /**
     * Set by AdLoader after parsing; a splash stores its Bitmap here or leaves it null.
     */
    public Object resource;

    /**
     * Throws when an item is no JSON object or has no creative.
     */
    public AdData(AdRequest2 request, JSONObject json) throws JSONException {
        this.request = request;
        // A missing or non-array "items" gives no items rather than an error; AdLoader turns that
        // into AD_EMPTY.
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            // One item that is not an object, or that lacks "creative", fails the whole answer,
            // not just that item.
            items.add(new AdItem(new AdItem.AdCreative(array.getJSONObject(i).getJSONObject("creative"))));
        }
    }

    public AdRequest2 getRequest() {
        return request;
    }

    public static class AdItem {
        private final AdCreative creative;

        AdItem(AdCreative creative) {
            this.creative = creative;
        }

        public AdCreative getCreative() {
            return creative;
        }

        /**
         * One ad: its texts and images, what a click does (deep link, download, landing page) and
         * the third-party URLs reported at each stage. The splash and the feed code read the same
         * values under different names. A download ad of down type 2 has a click URL to resolve
         * into the real download URL and a click id first.
         */
        public static class AdCreative {
            public String title;
            public String landingUrl;
            public String appName;
            public String packageName;
            public List<String> clickUrls;
            public List<String> exposureUrls;
            public List<String> downloadStartUrls;
            public List<String> installedUrls;
            public List<String> downloadCompletedUrls;
            /**
             * Private, so it is read only through its two getters.
             */
            private List<String> installStartUrls;
            private List<String> images;
            private List<String> descriptions;
            private String deepLink;
            private String clickUrl;
            private String downloadUrl;
            private boolean download;
            private int downType;

            /**
             * Missing strings stay null, missing lists become empty lists, download is false and
             * downType 0.
             */
            AdCreative(JSONObject json) {
                title = json.optString("title", null);
                landingUrl = json.optString("landingUrl", null);
                appName = json.optString("appName", null);
                packageName = json.optString("packageName", null);
                deepLink = json.optString("deepLink", null);
                clickUrl = json.optString("clickUrl", null);
                downloadUrl = json.optString("downloadUrl", null);
                download = json.optBoolean("download");
                downType = json.optInt("downType");
                clickUrls = list(json, "clickUrls");
                exposureUrls = list(json, "exposureUrls");
                downloadStartUrls = list(json, "downloadStartUrls");
                installStartUrls = list(json, "installStartUrls");
                installedUrls = list(json, "installedUrls");
                downloadCompletedUrls = list(json, "downloadCompletedUrls");
                images = list(json, "images");
                descriptions = list(json, "descriptions");
            }

            /**
             * Never returns null, so callers can iterate any list without a check.
             */
            static List<String> list(JSONObject json, String key) {
                List<String> list = new ArrayList<String>();
                JSONArray array = json.optJSONArray(key);
                for (int i = 0; array != null && i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                return list;
            }

            public boolean isDownload() {
                return download;
            }

            /**
             * Reads the same flag as isDownload; changing one changes both.
             */
            public boolean isApp() {
                return download;
            }

            public int getDownType() {
                return downType;
            }

            /**
             * Returns the down type; there is no separate click type field.
             */
            public int getClickType() {
                return downType;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getDeepLink() {
                return deepLink;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public String getPackageName() {
                return packageName;
            }

            public List<String> getClickReportUrls() {
                return clickUrls;
            }

            public List<String> getExposureReportUrls() {
                return exposureUrls;
            }

            public List<String> getStartDownloadUrls() {
                return downloadStartUrls;
            }

            /**
             * Same list as getInstallStartUrls.
             */
            public List<String> getStartInstallUrls() {
                return installStartUrls;
            }

            public List<String> getInstallStartUrls() {
                return installStartUrls;
            }

            public List<String> getInstalledUrls() {
                return installedUrls;
            }

            public List<String> getDownloadCompletedUrls() {
                return downloadCompletedUrls;
            }

            public List<String> getImages() {
                return images;
            }

            /**
             * Same list as getImages.
             */
            public List<String> getImageUrls() {
                return images;
            }

            public List<String> getDescriptions() {
                return descriptions;
            }
        }
    }
}
