package com.talmetec.sdk.view.strategy.filter;

import android.view.MotionEvent;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * A touch must come from a real input device: device id 0 (injected) or below (virtual) fails
 * with code 3.
 */
public class DeviceIdCheckFilter extends EventFilter<MotionEvent> {

    @Override
    protected FilterResult filter(AdResponse adResponse, MotionEvent inputEvent) {
        Logger.i(getName(), "doFilter enter");
        // Id 0 and every negative id fail. Any positive id passes, whatever device it names.
        if (inputEvent.getDeviceId() <= 0) {
            // Code 3 belongs to this filter; DeviceSourceCheckFilter uses 4.
            return FilterResult.of(3, "DEVICE_ID_INVALID");
        }
        return FilterResult.VALID;
    }

    @Override
    public String getName() {
        return "DeviceIdCheckFilter";
    }
}
