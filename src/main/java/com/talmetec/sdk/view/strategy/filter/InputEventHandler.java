/*
 * Runs the configured filter chains against touch and accessibility events on an ad view and
 * reports events the chains reject. Motion events are checked only on ACTION_DOWN, accessibility
 * events on every call, each only when a chain other than NO_FILTER is set and the target carries
 * an ad response. A rejected event is turned into a short text message, logged, and sent as an
 * input_event report when the ie_can_report switch is on. The motion path also records whether the
 * touch counts as aborted, which callers read through isAborted.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.talmetec.sdk.config.ConfigAccess;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.report.entity.ReportData;
import com.talmetec.sdk.view.strategy.ViewTarget;

import java.util.Objects;

public class InputEventHandler {
    public static int REPORT_NONE = 0;
    public static int REPORT_ONCE = 1;
    public static int REPORT_ALWAYS = 2;
    /**
     * Both chains default to NO_FILTER, which the event methods treat as filtering turned off; the
     * setters replace null with it so the identity checks still work.
     */
    private EventFilter<MotionEvent> motionFilter = EventFilter.NO_FILTER;
    private EventFilter<AccessibilityEvent> accessibilityFilter = EventFilter.NO_FILTER;
    /**
     * Written only when a down event fails the motion chain, so a later event that passes leaves
     * the previous value in place.
     */
    private boolean aborted = false;


    public InputEventHandler setMotionFilter(EventFilter<MotionEvent> motionFilter) {
        this.motionFilter = motionFilter == null ? EventFilter.NO_FILTER : motionFilter;
        return this;
    }

    public InputEventHandler setAccessibilityFilter(EventFilter<AccessibilityEvent> accessibilityFilter) {
        this.accessibilityFilter = accessibilityFilter == null ? EventFilter.NO_FILTER : accessibilityFilter;
        return this;
    }

    public boolean onMotionEvent(ViewTarget adTarget, MotionEvent event) {
        AdResponse response = null;
        if (EventFilter.NO_FILTER != motionFilter) {
            // Only the down action is filtered, so move and up events of the same gesture are
            // never checked or reported.
            if (event.getAction() == MotionEvent.ACTION_DOWN && adTarget != null && adTarget.adResponse != null) {
                response = adTarget.adResponse;
                FilterResult result = motionFilter.doFilter(response, event);
                if (!result.equals(FilterResult.VALID)) {
                    aborted = reportMotionEvent(response, result, event);
                    // A rejected down whose point, truncated to int, lies inside the target bounds
                    // clears the abort flag, whatever the report returned.
                    if (adTarget.bounds.contains((int) event.getX(), (int) event.getY())) {
                        aborted = false;
                    }
                }
            }
        }
        // Always returns false; the filtering outcome is exposed only through isAborted.
        return false;
    }

    public boolean onAccessibilityEvent(ViewTarget adTarget, View host, AccessibilityEvent event) {
        AdResponse response = null;
        if (EventFilter.NO_FILTER != accessibilityFilter) {
            if (adTarget != null && adTarget.adResponse != null) {
                response = adTarget.adResponse;
                FilterResult result = accessibilityFilter.doFilter(response, event);
                if (!result.equals(FilterResult.VALID)) {
                    reportAccessibilityEvent(response, result, event);
                }
            }
        }
        // Returns true whenever reached, unlike NO_OP_HANDLER, which returns false.
        return true;
    }

    public boolean isAborted() {
        return aborted;
    }

    public boolean reportAccessibilityEvent(AdResponse response, FilterResult result, AccessibilityEvent inputEvent) {
        String message;
        if (inputEvent != null) {
            message = describeAccessibilityEvent(inputEvent, result);
        } else {
            message = result.reason;
        }
        Log.i("InputEventHandler", message);
        if (ConfigAccess.IntConfig.isEnabled("ie_can_report")) {
            ReportData
                    .obtain(
                            message,
                            "input_event"
                    )
                    .startReport();
        }
        return true;
    }

    public boolean reportMotionEvent(AdResponse response, FilterResult result, MotionEvent inputEvent) {
        String message;
        if (inputEvent != null) {
            message = describeMotionEvent(inputEvent, result);
        } else {
            message = result.reason;
        }
        Log.i("InputEventHandler", message);
        if (ConfigAccess.IntConfig.isEnabled("ie_can_report")) {
            ReportData
                    .obtain(
                            message,
                            "input_event"
                    )
                    .startReport();
        }
        // With abort_me disabled a rejected motion event yields true, marking the handler aborted;
        // enabling that switch makes it false.
        return !ConfigAccess.IntConfig.isEnabled("abort_me");
    }

    /**
     * Ignores all events and answers false for both kinds, without running any chain or reporting.
     */
    public static final InputEventHandler NO_OP_HANDLER = new InputEventHandler() {
        @Override
        public boolean onMotionEvent(ViewTarget adTarget, MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onAccessibilityEvent(ViewTarget target, View host, AccessibilityEvent event) {
            return false;
        }
    };

    private String describeAccessibilityEvent(AccessibilityEvent event, FilterResult result) {
        // Only the reason is used, for example AE (VIEW_CLICKED); the event itself is not
        // described.
        return "AE (" + result.reason + ")";
    }

    private String describeMotionEvent(MotionEvent event, FilterResult result) {
        // Builds, for example, ME (DEVICE_ID_NOT_FOUND) followed by pointer ids, coordinates and
        // tool types. Flags, edge flags, pointer count and history size follow when they differ
        // from their defaults, then the times, device id and source in hex.
        StringBuilder msg = new StringBuilder();
        msg.append("ME (" + result.reason + ")");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appendIfChanged(0, msg, ", abtn=", event.getActionButton());
        }

        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            appendIfChanged(i, msg, ",id[" + i + "]=", event.getPointerId(i));
            float x = event.getX(i);
            float y = event.getY(i);
            // Coordinates are left out when both are exactly zero.
            if (x != 0 || y != 0) {
                msg.append(",x[").append(i).append("]=").append(x);
                msg.append(",y[").append(i).append("]=").append(y);
            }
            msg.append(",tt=").append(event.getToolType(i));
        }
        // Hex strings are compared with "0", so zero flag words are omitted.
        appendIfChanged("0", msg, ",fgs=0x", Integer.toHexString(event.getFlags()));

        appendIfChanged("0", msg, ",eFgs=0x", Integer.toHexString(event.getEdgeFlags()));

        appendIfChanged(1, msg, ",pc=", pointerCount);

        appendIfChanged(0, msg, ",hs=", event.getHistorySize());

        msg.append(", et=").append(event.getEventTime());
        msg.append(", dt=").append(event.getDownTime());
        msg.append(", di=").append(event.getDeviceId());
        msg.append(", src=0x").append(Integer.toHexString(event.getSource()));
        msg.append(" }");
        return msg.toString();
    }

    private static <T> void appendIfChanged(T defaultValue, StringBuilder buffer, String name, T value) {
        // Objects.equals needs API 19, so older platforms always append the field, default or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!Objects.equals(defaultValue, value)) {
                buffer.append(name).append(value);
            }
        } else {
            buffer.append(name).append(value);
        }
    }
}
