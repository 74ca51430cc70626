package com.talmetec.sdk.common.lifecycle;

/**
 * Base of the lifecycle-managed ad objects: a recycled flag that recycle sets.
 */
public class LifecycleAdData implements IRecycler {
    /**
     * Volatile, so isRecycled on another thread sees the flag once set. Once set, nothing here
     * clears it.
     */
    private volatile boolean recycled = false;

    /**
     * True when this call recycled the object, false when it was already recycled.
     */
    @Override
    public boolean recycle() {
        if (recycled) {
            return false;
        }
        recycled = true;
        return true;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }
}
