package com.talmetec.sdk.common.helper;

/**
 * Collects boolean options by name.
 */
public interface OptionsAppender {
    /**
     * Returns the appender so several options can be set in one expression.
     */
    OptionsAppender append(String key, boolean value);
}
