/*
 * Flags accessibility click and long-click events as invalid for the ad filter chain, returning
 * result code 6 with the event name. Every other event type passes as VALID so the chain
 * continues, and so does any event on API levels below 16.
 */
package com.talmetec.sdk.view.strategy.filter;

import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;

public class AccessibilityEventFilter extends EventFilter<AccessibilityEvent> {


    @Override
    protected FilterResult filter(AdResponse response, AccessibilityEvent accessibilityEvent) {
        Logger.i(getName(), "doFilter enter");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Log.i(getName(), "handleAccessibilityEvent event = " + accessibilityEvent);
            int eventType = accessibilityEvent.getEventType();
            // Keeps only the lowest set bit of the type so the switch matches a single constant;
            // for example a type of 0x6 has one trailing zero and becomes 0x2,
            // TYPE_VIEW_LONG_CLICKED.
            eventType = 1 << Integer.numberOfTrailingZeros(eventType);
            switch (eventType) {
                case AccessibilityEvent.TYPE_VIEW_CLICKED:
                    return FilterResult.of(6, "VIEW_CLICKED");
                case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED:
                    return FilterResult.of(6, "VIEW_LONG_CLICKED");
            }
        }
        return FilterResult.VALID;
    }

    @Override
    public String getName() {
        return "AccessibilityEFilter";
    }
}
