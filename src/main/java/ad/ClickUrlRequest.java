package ad;

import android.text.TextUtils;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves the click URL of a download ad of down type 2: the URL answers
 * {"clickId": .., "downloadUrl": ..}, the click id for later report macros and the real download
 * URL. The result arrives on the main thread; a failed request gives an empty response.
 */
public class ClickUrlRequest {
    static final String TAG = "ClickUrlRequest";

    public interface ClickUrlCallback {
        void onResult(ClickUrlResponse response);
    }

    public static class ClickUrlResponse {
        public String clickId;
        public String downloadUrl;

        /**
         * True when there is no download URL to go on with.
         */
        public boolean isEmpty() {
            // A click id without a download URL still counts as empty.
            return TextUtils.isEmpty(downloadUrl);
        }

        @Override
        public String toString() {
            return "ClickUrlResponse{clickId='" + clickId + "', downloadUrl='" + downloadUrl + "'}";
        }
    }

    /**
     * The callback always gets a response object, never null; after a failed request or an
     * unreadable answer its fields are null.
     */
    public static void request(String clickUrl, final ClickUrlCallback callback) {
        HttpHelper.send(new StringRequest(clickUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                ClickUrlResponse response = new ClickUrlResponse();
                try {
                    JSONObject json = new JSONObject(answer);
                    // The null fallback leaves a missing key null instead of an empty string.
                    response.clickId = json.optString("clickId", null);
                    response.downloadUrl = json.optString("downloadUrl", null);
                } catch (JSONException e) {
                    Logger.i(TAG, "not a click URL answer: " + answer);
                }
                // Runs after a parse failure too, so the caller hears back even when the answer is
                // no JSON object.
                callback.onResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i(TAG, "click URL failed: " + error.getMessage());
                callback.onResult(new ClickUrlResponse());
            }
        }));
    }
}
