package com.talmetec.api2.common;

/**
 * The activity or context an api2 request needs is not set, or is gone.
 */
public class ApiActivityNullException extends Exception {

    /**
     * Checked, so callers must handle a missing activity or context.
     */
    public ApiActivityNullException(String message) {
        super(message);
    }
}
