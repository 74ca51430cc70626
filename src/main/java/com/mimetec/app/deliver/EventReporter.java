package com.mimetec.app.deliver;

import com.talmetec.sdk.common.http.toolbox.HttpHelper;
import com.talmetec.sdk.common.http.toolbox.JsonObjectPostRequest;
import com.talmetec.sdk.config.ServerEnvConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The app's one report path: each event is POSTed as a JSON object (the event name under
 * "event", then its parameters) to /app/report on the server of the ad.server setting.
 */
public class EventReporter {

    public static void report(String event, Map<String, String> params) {
        // The parameters go in first, so "event" overwrites a parameter of that name.
        JSONObject body = new JSONObject(params);
        try {
            body.put("event", event);
        } catch (JSONException e) {
            // put fails only for a null name, so this is thrown only when event is null.
            throw new IllegalArgumentException(e);
        }
        String url = ServerEnvConfig.base() + "/app/report";
        // Sent with no response or error listener; the outcome is not seen here.
        HttpHelper.send(new JsonObjectPostRequest(url, body, null, null));
    }
}
