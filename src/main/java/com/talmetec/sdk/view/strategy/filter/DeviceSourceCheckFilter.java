/*
 * filter ignores the response and decides only from the event's source bits.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * A touch must carry the touchscreen source; any other source fails with code 4.
 */
public class DeviceSourceCheckFilter extends EventFilter<MotionEvent> {

    @Override
    protected FilterResult filter(AdResponse adResponse, MotionEvent inputEvent) {
        Logger.i(getName(), "doFilter enter");
        // Every touchscreen bit must be set: a mouse source, 0x2002, shares only the pointer class
        // bit 0x0002 with 0x1002, so the masked value differs and it fails.
        if ((inputEvent.getSource() & InputDevice.SOURCE_TOUCHSCREEN) != InputDevice.SOURCE_TOUCHSCREEN) {
            return FilterResult.of(4, "SOURCE_NOT_TOUCHSCREEN");
        }
        return FilterResult.VALID;
    }

    @Override
    public String getName() {
        return "DeviceSourceCheckFilter";
    }
}
