/*
 * register stores one channel per listener in a shared map, and dispatch posts to the main looper.
 * There it picks the matching listeners under the map's lock, then calls them in registration
 * order.
 */
package com.talmetec.sdk.common.runtime.event;

import com.talmetec.sdk.common.runtime.ThreadExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers events on the main looper to the listeners subscribed to their action.
 */
public class EventScheduler {
    /**
     * Keyed by listener, so registering the same listener again replaces its channel instead of
     * adding a second entry.
     */
    private static final Map<EventListener, EventChannel> subscriptions = new LinkedHashMap<EventListener, EventChannel>();

    public static void register(EventChannel channel, EventListener listener) {
        synchronized (subscriptions) {
            subscriptions.put(listener, channel);
        }
    }

    public static void unregister(EventChannel channel, EventListener listener) {
        synchronized (subscriptions) {
            // Removes the entry only while the listener is still mapped to this same channel; a
            // replaced channel leaves it registered.
            subscriptions.remove(listener, channel);
        }
    }

    public static void dispatch(final Event event) {
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listeners are collected at run time, not at dispatch, and called after the lock
                // is released. A handler may then register or unregister without disturbing the
                // loop.
                List<EventListener> listeners = new ArrayList<EventListener>();
                synchronized (subscriptions) {
                    for (Map.Entry<EventListener, EventChannel> entry : subscriptions.entrySet()) {
                        if (entry.getValue().contains(event.getAction())) {
                            listeners.add(entry.getKey());
                        }
                    }
                }
                for (EventListener listener : listeners) {
                    listener.handle(event);
                }
            }
        });
    }
}
