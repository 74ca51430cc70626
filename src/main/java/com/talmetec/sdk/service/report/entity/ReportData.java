/*
 * Builds a report as key/value fields through JsonAppender and sends them in one POST to the log
 * server that AdConfig names at send time. Success and failure are both only logged under TAG, so
 * the caller gets no result back. The response-based obtain adds the request's identifiers on top
 * of the message-and-type form, with the type fixed to "ad".
 */
package com.talmetec.sdk.service.report.entity;

import com.talmetec.sdk.common.helper.JsonAppender;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.config.AdConfig;
import com.talmetec.sdk.service.ad.entity.AdResponse;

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

    /**
     * A record of the action on the response's request: its code id, request id and data source.
     */
    public static ReportData obtain(String action, AdResponse response) {
        // The action becomes the "message" field, and the type is always "ad".
        ReportData data = obtain(action, "ad");
        // A null response gives a record with only its message and type.
        if (response != null) {
            data.append("code_id", response.getClientRequest().getCodeId());
            data.append("request_id", response.getClientRequest().getRequestId());
            data.append("data_source", response.getResponseData().getDataSource());
        }
        return data;
    }

    /**
     * The int and long forms return this, so appends can be chained as obtain does.
     */
    public ReportData append(String key, int value) {
        put(key, value);
        return this;
    }

    public ReportData append(String key, long value) {
        put(key, value);
        return this;
    }

    public void startReport() {
        // The URL is read on every send, so a change to the server environment applies to the next
        // report. It is final so the success listener can log it.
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
