/*
 * Sends a JSONObject as the UTF-8 request body, labelled as JSON, and keeps StringRequest's URL,
 * listeners and UTF-8 decoding of the answer.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.talmetec.sdk.common.http.Response;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body; the answer is delivered as text.
 */
public class JsonObjectPostRequest extends StringRequest {
    private final JSONObject body;

    public JsonObjectPostRequest(String url, JSONObject body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        // String.valueOf turns a null body into the text "null" instead of throwing; otherwise the
        // object's compact JSON text is encoded.
        return String.valueOf(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
