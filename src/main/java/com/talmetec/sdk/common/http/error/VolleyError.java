package com.talmetec.sdk.common.http.error;

/**
 * A failed request: a network failure, an HTTP error status or a body that could not be parsed.
 */
public class VolleyError extends Exception {

    /**
     * HttpHelper builds the message from the URL, a colon and the cause's message.
     */
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
