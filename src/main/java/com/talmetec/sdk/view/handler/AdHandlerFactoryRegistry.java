package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.handler.csj.CsjInterstitialHandler;
import com.talmetec.sdk.view.handler.gdt.GdtHandlerFactory;
import com.talmetec.sdk.view.handler.splash2.SplashHandlerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The handler factory of each data source: the GDT SDK, the CSJ SDK (interstitials only), and the
 * sync API (whose splash is the normal splash).
 */
public class AdHandlerFactoryRegistry {
    public static final int SOURCE_GDT = 1;
    public static final int SOURCE_CSJ = 2;
    /**
     * Filled only by init. Calling init again replaces each entry with a new factory.
     */
    private static final Map<Integer, AdHandlerFactory> factories = new HashMap<>();

    static void init() {
        factories.put(SOURCE_GDT, new GdtHandlerFactory());
        // Only interstitials get a CSJ handler here; every other type keeps what the adapter
        // gives.
        factories.put(SOURCE_CSJ, new AdHandlerFactoryAdapter() {
            @Override
            protected AdHandler createInterstitialHandler(AdRequest adRequest, ResponseData responseData) {
                return new CsjInterstitialHandler();
            }
        });
        factories.put(ResponseData.SOURCE_API, new SplashHandlerFactory());
    }

    /**
     * AdHandlerFactory.EMPTY for a source without a factory.
     */
    static AdHandlerFactory getFactory(int dataSource) {
        // Before init, every source gets AdHandlerFactory.EMPTY.
        AdHandlerFactory factory = factories.get(dataSource);
        return factory != null ? factory : AdHandlerFactory.EMPTY;
    }
}
