/*
 * Builds the action sets that controllers pass to EventScheduler.register.
 */
package com.talmetec.sdk.service;

import com.talmetec.sdk.common.runtime.event.EventChannel;

/**
 * The event sets the ad controllers subscribe to.
 */
public class AdServiceRegistry {
    public static final String[] FEED_LIST_EVENTS = {"error", "loaded"};

    public static class EventSetFactory {

        /**
         * Duplicate actions in the array collapse into one entry.
         */
        public static EventChannel from(String[] actions) {
            EventChannel channel = EventChannel.create();
            for (String action : actions) {
                channel.add(action);
            }
            return channel;
        }

        /**
         * The events every shown ad sends.
         */
        public static EventChannel createBase() {
            // Returns a new channel on each call, so a caller can add its own actions without
            // changing other callers' sets.
            return EventChannel.create().add("error").add("show").add("exposure").add("click").add("dismiss");
        }
    }
}
