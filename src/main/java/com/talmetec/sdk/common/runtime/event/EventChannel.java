/*
 * Built by chaining add calls, then checked by EventScheduler against each dispatched event's
 * action.
 */
package com.talmetec.sdk.common.runtime.event;

import java.util.HashSet;
import java.util.Set;

/**
 * The set of event actions a listener subscribes to.
 */
public class EventChannel {
    /**
     * A set, so adding an action twice keeps one entry; matching is exact and case-sensitive.
     */
    private final Set<String> actions = new HashSet<String>();

    public static EventChannel create() {
        return new EventChannel();
    }

    public EventChannel add(String action) {
        actions.add(action);
        return this;
    }

    public boolean contains(String action) {
        return actions.contains(action);
    }
}
