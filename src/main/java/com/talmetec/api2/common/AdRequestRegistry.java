package com.talmetec.api2.common;

import com.talmetec.api2.view.ApiWebViewActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a request id to the landing-page callback of its ad, so the page can find it.
 */
public class AdRequestRegistry {
    private static final AdRequestRegistry instance = new AdRequestRegistry();
    /**
     * Synchronized so requests and landing pages on different threads can register and look up at
     * once.
     */
    private final Map<String, ApiWebViewActivity.WebViewCallback> callbacks =
            Collections.synchronizedMap(new HashMap<String, ApiWebViewActivity.WebViewCallback>());

    public static AdRequestRegistry getInstance() {
        return instance;
    }

    /**
     * Registering an id again replaces its earlier callback.
     */
    public void register(String requestId, ApiWebViewActivity.WebViewCallback callback) {
        callbacks.put(requestId, callback);
    }

    /**
     * Null for an id with no callback.
     */
    public ApiWebViewActivity.WebViewCallback getCallback(String requestId) {
        return callbacks.get(requestId);
    }

    /**
     * Until this is called, the callback stays mapped and reachable.
     */
    public void unregister(String requestId) {
        callbacks.remove(requestId);
    }
}
