/*
 * Checks that the device behind a motion event exists and reports touchscreen sources. It rejects
 * the event with code 1 when the device id is unknown and code 2 when the touchscreen bits are
 * missing; where the device cannot be looked up, the event passes.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.talmetec.sdk.client.exception.UnSupportedOperationException;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;

public class MotionDeviceIdFilter extends EventFilter<MotionEvent> {

    @Override
    public FilterResult filter(AdResponse adResponse, MotionEvent inputEvent) {
        Logger.i(getName(), "doFilter enter");
        int deviceId = inputEvent.getDeviceId();
        InputDevice inputDevice = null;
        try {
            inputDevice = InputEventUtils.getInputDevice(deviceId);
        } catch (UnSupportedOperationException e) {
            e.printStackTrace();
            return FilterResult.VALID;
        }
        // An unknown device id fails with code 1 before any source check.
        if (inputDevice == null) {
            Logger.i(getName(), "inputDevice not found");
            return FilterResult.of(1, "DEVICE_ID_NOT_FOUND");
        }
        int src = inputDevice.getSources();
        int srcKeyBoard = (src & InputDevice.SOURCE_KEYBOARD);
        // A missing keyboard source is only logged and does not affect the result.
        if (srcKeyBoard != InputDevice.SOURCE_KEYBOARD) {
            Logger.i(getName(), "SOURCE_KEYBOARD not found");
        }
        int srcTouchScreen = (src & InputDevice.SOURCE_TOUCHSCREEN);
        // All bits of SOURCE_TOUCHSCREEN (0x1002) must be present; a device reporting SOURCE_MOUSE
        // (0x2002) shares only 0x0002 and fails with code 2.
        if (srcTouchScreen != InputDevice.SOURCE_TOUCHSCREEN) {
            Logger.i(getName(), "SOURCE_TOUCHSCREEN not found");
            return FilterResult.of(2, "SOURCE_TOUCH_SCRREN_NOT_FOUND");
        }

        return FilterResult.VALID;
    }

    @Override
    public String getName() {
        return "MotionEDeviceIdFilter";
    }
}
