/*
 * Fetches notification data from the server and reports the result to a caller-supplied Listener.
 * Unlike the channel requesters, it posts only the common request parameters, with no channel id,
 * to the notification data URL from the active server environment config. A non-empty response is
 * decrypted with the AES helper, parsed by NotificationData.fromJson and passed to onSuccess,
 * after which the decrypted JSON is printed to the log. An empty body, a decrypt or parse
 * exception, a network error, or a JSONException ends in an error callback.
 */
package com.talmetec.sdk.service.ad;

import android.text.TextUtils;

import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.common.helper.Listener;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.debug.DebugLogger;
import com.talmetec.sdk.service.request.RequestParams;
import com.talmetec.sdk.request.AdViewUtils;
import com.talmetec.sdk.view.strategy.nfi.NotificationData;

import org.json.JSONException;
import org.json.JSONObject;

public class NfiDataRequester {
    /**
     * Uses the fully qualified class name as the log tag.
     */
    private static String logTag = NfiDataRequester.class.getName();

    /**
     * Returns once the request is queued; all outcomes reach the listener through the HTTP
     * callbacks, or from the catch block for a JSONException.
     */
    public static void requestNfiData(final Listener<NotificationData, String> listener) {
        try {
            Logger.i(logTag, "requestNfiData enter");
            JSONObject params = RequestParams.build();
            // Final so the anonymous response callback can include it in its debug log.
            final String requestUrl = AdConfig.getInstance().getServerEnvConfig().getNfiDataUrl();
            Logger.printJson(AdViewUtils.formatJson(params.toString()), "IAdServiceImpl#requestAdData requestUlr = " + (requestUrl + " , params ↓"));
            DebugLogger.logJson(params, "Request -> " + requestUrl);
            HttpHelper.send(new JsonObjectPostRequest(requestUrl, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }
                        public void handleResponse(String response){
                            // A null or empty body is reported as an error without trying to
                            // decrypt it.
                            if (TextUtils.isEmpty(response)) {
                                Logger.i(logTag, "requestNfiData response data is empty");
                                listener.onError(Listener.ErrorMessage.obtain(-1, "response data is empty"));
                            } else {
                                try {
                                    // The decrypted text is what NotificationData.fromJson parses;
                                    // an exception from decrypt, fromJson or onSuccess is caught
                                    // below and sent to onError with code -1.
                                    String result = AES.decrypt(response);
                                    DebugLogger.logObject(result, "Response -> " + requestUrl);
                                    listener.onSuccess(Listener.SuccessMessage.obtain(NotificationData.fromJson(result)));
                                    // Runs only after onSuccess returns normally, so the decrypted
                                    // JSON is logged only for delivered results.
                                    Logger.printJson(result, "requestNfiData onSuccess");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.i(logTag, "requestNfiData Exception = " + e.getMessage());
                                    listener.onError(Listener.ErrorMessage.obtain(-1, e.getMessage()));
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures are passed on as the original VolleyError via
                            // errorNotifier, not as a -1 ErrorMessage.
                            listener.errorNotifier(error);
                            error.printStackTrace();
                            Logger.i(logTag, "requestNfiData onErrorResponse = " + error.getMessage());
                        }
                    }
            ));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.i(logTag, "requestNfiData JSONException");
            // Same -1 code as the other failure paths, with the exception message prefixed by
            // "JSONException".
            listener.onError(Listener.ErrorMessage.obtain(-1, "JSONException " + e.getMessage()));
        }
    }
}
