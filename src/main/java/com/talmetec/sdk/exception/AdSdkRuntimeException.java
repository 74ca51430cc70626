package com.talmetec.sdk.exception;

/**
 * A misuse of the ad SDK, such as calling an operation a type does not support.
 */
public class AdSdkRuntimeException extends RuntimeException {

    /**
     * Unchecked, so it needs no throws clause and reaches callers undeclared.
     */
    public AdSdkRuntimeException(String message) {
        super(message);
    }
}
