/*
 * Both calls build common parameters with RequestParams, POST them through post, and get back
 * decrypted JSON. Strategy answers become an AdResponse for the caller. The init answer replaces
 * AdConfig's default config, and a shared flag ensures only one init request runs at a time.
 */
package com.talmetec.sdk.service.ad;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.common.helper.Listener;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.config.NfiConfig;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.service.request.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks the SDK's server for a request's ad strategy, which arrives on the main looper, and for its
 * init config, which is stored from the HTTP thread. Answers are AES-encrypted JSON.
 */
public class AdDataRequester {
    private static final String TAG = "AdDataRequester";
    /**
     * True while an init request is in flight; cleared on every outcome so a failed load can be
     * retried later.
     */
    private static final AtomicBoolean initConfigLoading = new AtomicBoolean();

    /**
     * The server's strategy for the request's code id; an unknown code id is an error.
     */
    public static void requestAdData(final AdRequest request, final Listener<AdResponse, String> listener) {
        try {
            // ad_type is sent as a string while count stays numeric.
            JSONObject params = RequestParams.build();
            params.put("code_id", request.getCodeId());
            params.put("ad_type", String.valueOf(request.getAdType()));
            params.put("count", request.getAdRequestCount());
            post(AdConfig.getInstance().getServerEnvConfig().getQueryServer(), params, true, new Listener<JSONObject, String>() {
                @Override
                public void onSuccess(SuccessMessage<JSONObject> message) {
                    // Pairs the originating request with the parsed strategy, so listeners know
                    // which request the answer belongs to.
                    listener.onSuccess(SuccessMessage.obtain(new AdResponse(request, ResponseData.fromJson(message.getData()))));
                }

                @Override
                public void onError(ErrorMessage message) {
                    listener.onError(message);
                }
            });
        } catch (JSONException e) {
            // Only the parameter puts can throw here; the callbacks run later and are not covered
            // by this catch.
            listener.onError(Listener.ErrorMessage.obtain(-1, "JSONException " + e.getMessage()));
        }
    }

    /**
     * Loads the init config into AdConfig unless one is loaded or on its way.
     */
    public static void requestInitConfig(SdkConfiguration configuration) {
        // Proceeds only while the stored config is still the DEFAULT instance and this caller wins
        // the flag. Of two concurrent callers, only one sends the request.
        if (AdConfig.getInstance().getServerInitConfig() != NfiConfig.DEFAULT || !initConfigLoading.compareAndSet(false, true)) {
            return;
        }
        try {
            JSONObject params = RequestParams.build();
            params.put("app_name", configuration.getAppName());
            post(AdConfig.getInstance().getServerEnvConfig().getInitUrl(), params, false, new Listener<JSONObject, String>() {
                @Override
                public void onSuccess(SuccessMessage<JSONObject> message) {
                    // The config is stored before the flag is cleared. Otherwise a caller in
                    // between could still see DEFAULT, win the flag, and send a duplicate request.
                    AdConfig.getInstance().setServerInitConfig(NfiConfig.fromJson(message.getData()));
                    initConfigLoading.set(false);
                }

                @Override
                public void onError(ErrorMessage message) {
                    Logger.i(TAG, "init config not loaded: " + message);
                    initConfigLoading.set(false);
                }
            });
        } catch (JSONException e) {
            // Resets the flag when building the parameters fails, since no callback will arrive to
            // do it.
            initConfigLoading.set(false);
        }
    }

    /**
     * Shared by both requests: it logs the parameters and posts them as a JSON body. onMainThread
     * is passed through to HttpHelper.send (true for the strategy query, false for init).
     */
    private static void post(final String url, JSONObject params, boolean onMainThread, final Listener<JSONObject, String> listener) {
        Logger.printJson(params.toString(), "Request -> " + url);
        HttpHelper.send(new JsonObjectPostRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    // A failure in decryption or in JSON parsing ends up in the same catch.
                    json = new JSONObject(AES.decrypt(response));
                } catch (Exception e) {
                    // Reported with code -1 and the URL, and the return keeps onSuccess from being
                    // called with no data.
                    listener.onError(Listener.ErrorMessage.obtain(-1, url + ": " + e.getMessage()));
                    return;
                }
                Logger.printJson(json.toString(), "Response -> " + url);
                listener.onSuccess(Listener.SuccessMessage.obtain(json));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures go to the listener's errorNotifier instead of onError
                // directly.
                listener.errorNotifier(error);
            }
        }), onMainThread);
    }
}
