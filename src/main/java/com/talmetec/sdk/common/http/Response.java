package com.talmetec.sdk.common.http;

import com.talmetec.sdk.common.http.error.VolleyError;

/**
 * The two callbacks of a request: its parsed result, or the error that stopped it.
 */
public class Response {

    /**
     * For each request sent through HttpHelper, only one of the two listeners is called.
     */
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
