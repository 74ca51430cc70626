package com.talmetec.sdk.common.lifecycle;

/**
 * An object whose resources are released once by recycle.
 */
public interface IRecycler {
    /**
     * Returns true only for the call that released the resources. Any later call returns false.
     */
    boolean recycle();

    boolean isRecycled();
}
