/*
 * A static map from interface class to implementation, filled once when the class loads and read
 * through getService.
 */
package com.talmetec.sdk.service;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.IAdStrategyService;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.report.entity.ReportData;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's services by their interface.
 */
public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        // The strategy service logs the hit and reports an "rc_hit" event carrying the response.
        SERVICES.put(IAdStrategyService.class, new IAdStrategyService() {
            @Override
            public void onRCHit(AdResponse adResponse) {
                Logger.i("ServiceManager", "click strategy hit, response = " + adResponse);
                ReportData.obtain("rc_hit", adResponse).startReport();
            }
        });
    }

    /**
     * Null for a type no service is registered under.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        // Lookup is by exact class, so asking for a subtype or supertype of a registered interface
        // returns null.
        return (T) SERVICES.get(type);
    }
}
