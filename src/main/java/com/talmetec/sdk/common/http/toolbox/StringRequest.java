/*
 * Turns the raw answer bytes into a String for the listener, with the URL and both listeners
 * handed unchanged to Request.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.talmetec.sdk.common.http.Request;
import com.talmetec.sdk.common.http.Response;

import java.nio.charset.StandardCharsets;

/**
 * A GET whose answer is delivered as UTF-8 text.
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public String parseResponse(byte[] data) {
        // Decodes as UTF-8 whatever charset the server may name, so other encodings arrive
        // garbled.
        return new String(data, StandardCharsets.UTF_8);
    }
}
