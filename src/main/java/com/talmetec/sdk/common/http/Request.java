package com.talmetec.sdk.common.http;

import com.talmetec.sdk.common.http.error.VolleyError;

/**
 * One HTTP request: its URL, method and body, how its answer is parsed, and where the result goes.
 */
public abstract class Request<T> {
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    protected Request(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null sends a GET; a body sends a POST.
     */
    public byte[] getBody() {
        // Override this to send a POST. HttpHelper then uses getBodyContentType as the
        // Content-Type header.
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    /**
     * Turns the answer's bytes into the result; an exception makes it an error.
     */
    public abstract T parseResponse(byte[] data) throws Exception;

    /**
     * This runs on the main looper or on the worker thread, as HttpHelper.send chose.
     */
    public void deliverResponse(T response) {
        // A null listener drops the result without notice, and the same holds for errors.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
