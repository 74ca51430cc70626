package com.talmetec.sdk.client.exception;

/**
 * An operation the device's API level does not offer.
 */
public class UnSupportedOperationException extends Exception {

    /**
     * This is a checked exception, unlike java.lang.UnsupportedOperationException, so callers must
     * catch or declare it.
     */
    public UnSupportedOperationException(String message) {
        super(message);
    }
}
