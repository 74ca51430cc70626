/*
 * Turns SDK request callbacks, and the app's ad errors and events, into log lines and report
 * events. Each public method logs under the class tag, builds a fresh string map of parameters and
 * passes it to EventReporter under its own event name: ad_request, ad_response, ad_error or
 * ad_event. The wider onRequset and onResponse overloads drop their extra arguments and call the
 * narrow ones, so both forms send the same report.
 */
package com.mimetec.app.request;

import android.util.ArrayMap;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdItem;
import com.mimetec.app.ad.outer.BbAdParamsObj;
import com.mimetec.app.deliver.AdListener;
import com.mimetec.app.deliver.EventReporter;

import java.util.Map;

import adlog.AdLog;

/**
 * Reports the app's ad requests, their response codes, errors and events: each is logged and
 * sent through the app's report path.
 */
public class AdRequestReporter implements ThirdSdkAdAssistant.RequestCallBack {

    private static final String TAG = "AdRequestReporter";

    /**
     * Holds the one shared instance, which AbstractAdChannel gives every channel as its request
     * callback.
     */
    public static final class Companion {
        private static final AdRequestReporter INSTANCE = new AdRequestReporter();

        public static AdRequestReporter getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void onRequset(ThirdSdkAdAssistant.AdSdkConfig config) {
        AdLog.log(TAG, "request pid=" + config.getPid() + " appid=" + config.getAppid());
        EventReporter.report("ad_request", configParams(config));
    }

    @Override
    public void onRequset(ThirdSdkAdAssistant.AdSdkConfig config, int slotId, int sequence, int skipVideoClick) {
        // slotId, sequence and skipVideoClick are neither logged nor reported.
        onRequset(config);
    }

    @Override
    public void onResponse(ThirdSdkAdAssistant.AdSdkConfig config, int code, String message) {
        AdLog.log(TAG, "response pid=" + config.getPid() + " code=" + code + " message=" + message);
        // The config's pid and appId come first, then code and message are added, so one response
        // report carries all four.
        Map<String, String> params = configParams(config);
        params.put("code", "" + code);
        params.put("message", message);
        EventReporter.report("ad_response", params);
    }

    @Override
    public void onResponse(ThirdSdkAdAssistant.AdSdkConfig config, int slotId, int sequence, int code, String message, int extra) {
        // slotId, sequence and extra are dropped here.
        onResponse(config, code, message);
    }

    public void reportError(AdItem ad, String error) {
        // For a null ad the log shows an empty pid, and AdListener.params gives an empty map, so
        // the report holds only the error.
        AdLog.log(TAG, "error pid=" + (ad == null ? "" : ad.getAds_pid()) + " " + error);
        Map<String, String> params = AdListener.params(ad);
        params.put("error", error);
        EventReporter.report("ad_error", params);
    }

    public void reportAdEvent(int event, AdItem ad, BbAdParamsObj params) {
        AdLog.log(TAG, "event " + event + " pid=" + (ad == null ? "" : ad.getAds_pid())
                + " posId=" + (params == null ? "" : params.getPosId()));
        Map<String, String> values = AdListener.params(ad);
        values.put("type", "" + event);
        // A null params object is reported as an empty posId instead of failing.
        values.put("posId", params == null ? "" : "" + params.getPosId());
        EventReporter.report("ad_event", values);
    }

    /**
     * A new map on every call, so callers can add keys without touching any other report.
     */
    private static Map<String, String> configParams(ThirdSdkAdAssistant.AdSdkConfig config) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pid", config.getPid());
        params.put("appId", config.getAppid());
        return params;
    }
}
