package com.talmetec.sdk.common.runtime.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad event: its action name ("show", "click", "error", ...), the ad response as arg1, a
 * payload as arg2, and extra fields.
 */
public class Event {
    private final String action;
    private final Object arg1;
    private final Object arg2;
    /**
     * Appending a key again keeps only the last value.
     */
    private final Map<String, Object> extras = new HashMap<String, Object>();
    /**
     * Starts true; disableReport can only turn it off.
     */
    private boolean reportEnabled = true;

    private Event(String action, Object arg1, Object arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * arg2 is null for events built this way.
     */
    public static Event obtain(String action, Object arg1) {
        return new Event(action, arg1, null);
    }

    public static Event obtain(String action, Object arg1, Object arg2) {
        return new Event(action, arg1, arg2);
    }

    public Event append(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    /**
     * Marks the event as one not to be reported to the server.
     */
    public Event disableReport() {
        reportEnabled = false;
        return this;
    }

    public String getAction() {
        return action;
    }

    public Object getArg1() {
        return arg1;
    }

    public Object getArg2() {
        return arg2;
    }
}
