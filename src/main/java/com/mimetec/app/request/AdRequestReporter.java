package com.mimetec.app.request;

import com.acos.ad.ThirdSdkAdAssistant;
import com.commonbusiness.v1.db.model.AdItem;
import com.mimetec.app.ad.outer.BbAdParamsObj;

import adlog.AdLog;

/**
 * Reports the app's ad requests, their response codes, errors and events.
 */
public class AdRequestReporter implements ThirdSdkAdAssistant.RequestCallBack {

    private static final String TAG = "AdRequestReporter";

    public static final class Companion {
        private static final AdRequestReporter INSTANCE = new AdRequestReporter();

        public static AdRequestReporter getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void onRequset(ThirdSdkAdAssistant.AdSdkConfig config) {
        AdLog.log(TAG, "request pid=" + config.getPid() + " appid=" + config.getAppid());
    }

    @Override
    public void onRequset(ThirdSdkAdAssistant.AdSdkConfig config, int slotId, int sequence, int skipVideoClick) {
        onRequset(config);
    }

    @Override
    public void onResponse(ThirdSdkAdAssistant.AdSdkConfig config, int code, String message) {
        AdLog.log(TAG, "response pid=" + config.getPid() + " code=" + code + " message=" + message);
    }

    @Override
    public void onResponse(ThirdSdkAdAssistant.AdSdkConfig config, int slotId, int sequence, int code, String message, int extra) {
        onResponse(config, code, message);
    }

    public void reportError(AdItem ad, String error) {
        AdLog.log(TAG, "error pid=" + (ad == null ? "" : ad.getAds_pid()) + " " + error);
    }

    public void reportAdEvent(int event, AdItem ad, BbAdParamsObj params) {
        AdLog.log(TAG, "event " + event + " pid=" + (ad == null ? "" : ad.getAds_pid())
                + " posId=" + (params == null ? "" : params.getPosId()));
    }
}
