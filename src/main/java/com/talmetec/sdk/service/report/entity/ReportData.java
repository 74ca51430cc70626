package com.talmetec.sdk.service.report.entity;

import com.talmetec.sdk.common.helper.JsonAppender;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;

/**
 * One report record (message, type and fields), POSTed as JSON to the SDK's log server. The
 * outcome is only logged.
 */
public class ReportData extends JsonAppender {
    static final String TAG = "ReportData";

    public static ReportData obtain(String message, String type) {
        ReportData data = new ReportData();
        data.append("message", message);
        data.append("type", type);
        return data;
    }

    public ReportData append(String key, long value) {
        put(key, value);
        return this;
    }

    public void startReport() {
        final String url = AdConfig.getInstance().getServerEnvConfig().getLogServer();
        HttpHelper.send(new JsonObjectPostRequest(url, fields, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i(TAG, "report sent to " + url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i(TAG, "report failed: " + error.getMessage());
            }
        }));
    }
}
