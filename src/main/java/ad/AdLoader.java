package ad;

import android.graphics.Bitmap;

import ad.view.InformationFlowAd;
import ad.view.NativeAd;
import ad.view.NativeAdImpl;
import api.request.AdConfig;
import api.request.AdRequest2;
import api.request.MainHandler;
import apimodel.AdData;
import apimodel.ApiDeviceInfo;
import apimodel.ApiError;

import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.toolbox.BitmapRequest;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests api2 ads: POSTs the code id, request id, ad type and device info to the ad URL of
 * api.request.AdConfig and builds AdData from the answer. A splash is shown by SplashAdHandler
 * once its first image is loaded; feed ads go to the listener as NativeAds; a reward video ad goes
 * to its listener as loaded. An answer with no item is AD_EMPTY. Results arrive on the main thread.
 */
public class AdLoader {
    static final String TAG = "AdLoader";

    public static void load(AdRequest2 request, final SplashAdListener listener) {
        request(request, adData -> {
            // The loaded callback only runs with at least one item, so item 0 exists; a splash
            // uses only the first item's first image.
            List<String> images = adData.items.get(0).getCreative().getImages();
            // A resource that is no image stays null, and SplashAdHandler reports it.
            HttpHelper.send(new BitmapRequest(images.isEmpty() ? null : images.get(0), bitmap -> {
                // A failed image load still goes on to show, with the resource left null.
                adData.resource = bitmap;
                show(adData, listener);
            }, 0, 0, Bitmap.Config.ARGB_8888, error -> show(adData, listener)));
        }, error -> notifyError(listener, error));
    }

    public static void load(AdRequest2 request, final InformationFlowAd listener) {
        request(request, adData -> {
            // Every item becomes one NativeAd, in answer order, and all of them share the same
            // AdData.
            List<NativeAd> ads = new ArrayList<NativeAd>();
            for (AdData.AdItem item : adData.items) {
                ads.add(new NativeAdImpl(adData, item.getCreative()));
            }
            listener.bindClickableViews(ads);
        }, listener::onError);
    }

    public static void load(AdRequest2 request, final RewardVideoAd listener) {
        // The whole AdData goes to the listener as it is; no resource is preloaded for a reward
        // video.
        request(request, listener::onAdLoaded, listener::onError);
    }

    /**
     * Tells the listener of the error on the main thread.
     */
    public static void notifyError(final AdInteractionListener listener, final ApiError error) {
        Logger.i(TAG, "notifyError " + error);
        // Handler.post runs the callback later even on the main thread, so onAdError never runs
        // inside this call.
        MainHandler.get().post(() -> listener.onAdError(error));
    }

    private static void show(AdData adData, SplashAdListener listener) {
        try {
            // An ApiActivityNullException from show2 reaches the listener as ACTIVITY_NULL instead
            // of leaving this method.
            new SplashAdHandler().show2(adData, listener);
        } catch (ApiActivityNullException e) {
            notifyError(listener, ApiError.ACTIVITY_NULL);
        }
    }

    private static void request(final AdRequest2 request, final Response.Listener<AdData> loaded,
                                final Response.Listener<ApiError> failed) {
        JSONObject body;
        try {
            body = new JSONObject().put("code_id", request.getCodeId()).put("request_id", request.getRequestId())
                    .put("ad_type", request.getAdType().name())
                    .put("device", new ApiDeviceInfo().toJson(request.getContext()));
        } catch (ApiActivityNullException | JSONException e) {
            // Nothing is sent when the body cannot be built; failed runs right away on the
            // caller's thread, not through the main handler.
            failed.onResponse(ApiError.ACTIVITY_NULL);
            return;
        }
        Logger.i(TAG, "request " + request);
        // A network failure reaches failed with UNKNOWN's code and the http error's message.
        HttpHelper.send(new JsonObjectPostRequest(AdConfig.getInstance().getUrl(), body, answer -> {
            AdData adData = null;
            try {
                adData = new AdData(request, new JSONObject(answer));
            } catch (JSONException e) {
                Logger.i(TAG, "no ad in answer: " + answer);
            }
            // An unparseable answer, an answer without "items" and an empty items array all end as
            // AD_EMPTY.
            if (adData == null || adData.items.isEmpty()) {
                failed.onResponse(ApiError.AD_EMPTY);
            } else {
                loaded.onResponse(adData);
            }
        }, error -> failed.onResponse(new ApiError(ApiError.UNKNOWN.getErrorCode(), error.getMessage()))));
    }
}
