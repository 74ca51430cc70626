/*
 * Reads and sets marker bits in a MotionEvent's edge flags to tell synthetic events apart, and
 * resolves a device id to its InputDevice through the system input service. Bit 0x1000000 marks
 * accessibility-originated events and bit 0x10000000 marks input-dispatch ones; isSynthetic is
 * true if either is set.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.exception.UnSupportedOperationException;

public final class InputEventUtils {
    static final String TAG = InputEventUtils.class.getSimpleName();

    static void addEdgeFlags(MotionEvent event, int flags) {
        // ORs the bits into the existing edge flags, so previously set bits are kept.
        event.setEdgeFlags(event.getEdgeFlags() | flags);
    }


    /**
     * Mark this event as synthetic, i.e. not originating from user input.
     */
    public static void markAsSynthetic(MotionEvent event) {
        if (!isFromInputDispatch(event) && !isFromAccessibility(event)) {
            // 0x11000000 sets both marker bits at once, and the guard leaves an event already
            // carrying either bit unchanged.
            addEdgeFlags(event, 0x11000000);
        }
    }

    /**
     * 模拟事件产生的
     */
    public static boolean isSynthetic(MotionEvent event) {
        return isFromInputDispatch(event) || isFromAccessibility(event);
    }

    static boolean hasEdgeFlag(MotionEvent event, int flag) {
        return (event.getEdgeFlags() & flag) != 0;
    }

    public static boolean isFromAccessibility(MotionEvent event) {
        return hasEdgeFlag(event, 0x1000000);
    }

    public static boolean isFromInputDispatch(MotionEvent event) {
        return hasEdgeFlag(event, 0x10000000);
    }

    public static InputDevice getInputDevice(int deviceId) throws UnSupportedOperationException {
        // InputManager is only available from API 16, so older platforms get an exception, which
        // MotionDeviceIdFilter treats as a pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            throw new UnSupportedOperationException("getInputDevice android_low_version");
        }
        // "input" is the Context.INPUT_SERVICE name; getInputDevice returns null for an unknown
        // id.
        InputManager manager = (InputManager) (AdClientContext.getClientContext().getSystemService("input"));
        return manager.getInputDevice(deviceId);
    }
}
