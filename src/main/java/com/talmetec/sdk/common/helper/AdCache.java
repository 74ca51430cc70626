package com.talmetec.sdk.common.helper;

import java.util.ArrayList;

/**
 * An ordered cache of ads with a capacity. When full, an add drops the oldest entry if
 * removeEldest is on, and is refused otherwise.
 */
public class AdCache<T> extends ArrayList<T> {
    private final int capacity;
    private final boolean removeEldest;

    private AdCache(int capacity, boolean removeEldest) {
        this.capacity = capacity;
        this.removeEldest = removeEldest;
    }

    public static <T> AdCache<T> create(int capacity, boolean removeEldest) {
        return new AdCache<T>(capacity, removeEldest);
    }

    @Override
    public boolean add(T item) {
        if (size() >= capacity) {
            // With a capacity of 0 or less, nothing is ever added, since the list is empty and
            // full at once.
            if (!removeEldest || isEmpty()) {
                return false;
            }
            // Removing index 0 drops the oldest entry and shifts the rest down by one.
            remove(0);
        }
        return super.add(item);
    }
}
