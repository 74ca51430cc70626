package com.talmetec.sdk.client;

import android.content.Context;

import com.talmetec.sdk.common.data.DataProvider;
import com.talmetec.sdk.service.ad.AdDataRequester;

/**
 * The SDK's hold on the client app: its application context, and helpers that reach into a
 * request.
 */
public class AdClientContext {
    /**
     * Volatile so a context set by init on one thread is seen by the others.
     */
    private static volatile Context clientContext;

    static void init(Context context, SdkConfiguration configuration) {
        // Keeps the application context, not the caller's, so no activity is held.
        clientContext = context.getApplicationContext();
        DataProvider.initDefault(clientContext);
        AdDataRequester.requestInitConfig(configuration);
    }

    /**
     * Null until AdRequest.init.
     */
    public static Context getClientContext() {
        return clientContext;
    }

    public static void simpleRecycle(AdRequest request) {
        if (request != null) {
            request.recycle();
        }
    }

    public static void resetAdRequestCount(AdRequest request, int count) {
        // Unlike simpleRecycle, there is no null check; a null request throws.
        request.adRequestCount = count;
    }
}
