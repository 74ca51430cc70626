/*
 * Requests float data for one channel and reports the outcome to a caller-supplied Listener. The
 * method builds the common request parameters, adds the channel id, and posts them as JSON to the
 * float data URL from the current server environment config. A non-empty response body is
 * decrypted with the AES helper, parsed by FloatData.build and passed to onSuccess. An empty body,
 * an exception while decrypting or parsing, a transport error, or a JSONException while building
 * the parameters each leads to an error callback instead.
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
import com.talmetec.sdk.service.ad.entity.FloatData;
import com.talmetec.sdk.service.request.RequestParams;
import com.talmetec.sdk.request.AdViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatDataRequester{
    /**
     * Static tag for every log line of this class, including those written from inside the
     * anonymous callbacks below.
     */
    private static String logTag = "IFATSVEIMPL";

    /**
     * Returns as soon as the request is handed to HttpHelper; the listener is called later from
     * the HTTP callbacks, or right away from the catch block if adding the channel id throws.
     */
    public static void requestFloatData(final Listener<FloatData, String> listener,  String channelId) {
        try {
            Logger.i(logTag, "requestFloatData enter");
            JSONObject params = RequestParams.build();
            if (params != null) {
                // Stored under "channel_id"; with org.json, putting a null value removes the key
                // instead of sending a null.
                params.put("channel_id", channelId);
            }
            // Declared final so the anonymous response listener can reuse it in its debug log
            // line.
            final String url = AdConfig.getInstance().getServerEnvConfig().getFloatDataUrl();
            Logger.printJson(AdViewUtils.formatJson(params.toString()), "IAdServiceImpl#requestAdData requestUlr = " + (url + " , params ↓"));
            DebugLogger.logJson(params, "Request -> " + url);
            HttpHelper.send(new JsonObjectPostRequest(url, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }
                        public void handleResponse(String response){
                            // TextUtils.isEmpty is true for both null and "", so neither value
                            // reaches the decrypt step.
                            if (TextUtils.isEmpty(response)) {
                                Logger.i(logTag, "requestFloatData data is null");
                                listener.onError(Listener.ErrorMessage.obtain(-1, "response data is empty"));
                            } else {
                                try {
                                    // The body must be decrypted before parsing; an exception from
                                    // decrypt, FloatData.build or the listener's own onSuccess is
                                    // caught below and turned into an onError call with code -1.
                                    String result = AES.decrypt(response);
                                    DebugLogger.logObject(result, "Response -> " + url);
                                    listener.onSuccess(Listener.SuccessMessage.obtain(FloatData.build(result)));
                                    Logger.i(logTag, "requestFloatData onSuccess");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.i(logTag, "requestFloatData Exception = " + e.getMessage());
                                    listener.onError(Listener.ErrorMessage.obtain(-1, e.getMessage()));
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport failures reach the listener as the original VolleyError
                            // through errorNotifier, rather than as a -1 ErrorMessage like the
                            // other failure paths.
                            listener.errorNotifier(error);
                            error.printStackTrace();
                            Logger.i(logTag, "requestNotificationData onErrorResponse = " + error.getMessage());
                        }
                    }
            ));
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.i(logTag, "requestFloatData JSONException");
            // Reached only when putting the channel id throws; reports code -1 like the empty-body
            // and parse failures.
            listener.onError(Listener.ErrorMessage.obtain(-1, "JSONException " + e.getMessage()));
        }
    }
}
