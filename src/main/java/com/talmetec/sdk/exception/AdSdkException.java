package com.talmetec.sdk.exception;

/**
 * A failure of the ad SDK that the caller must handle.
 */
public class AdSdkException extends Exception {

    /**
     * Checked, so callers such as those of getValidConfigBeans must catch or declare it.
     */
    public AdSdkException(String message) {
        super(message);
    }
}
