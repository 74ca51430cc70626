/*
 * exposeAdView logs each strategy and appends it to one static cache shared by the whole process.
 */
package com.talmetec.sdk.view.strategy.click;

import com.talmetec.sdk.common.helper.AdCache;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.view.strategy.AdStrategy;

/**
 * Keeps the latest ad views that were exposed, newest last.
 */
public class AdViewCacheManager {
    private static final AdCache<AdStrategy> exposed = AdCache.create(10, true);

    public static void exposeAdView(AdStrategy strategy) {
        Logger.i("AdViewCacheManager", "exposeAdView " + strategy);
        // Locked on the cache itself, so adds from different threads run one at a time.
        synchronized (exposed) {
            exposed.add(strategy);
        }
    }
}
