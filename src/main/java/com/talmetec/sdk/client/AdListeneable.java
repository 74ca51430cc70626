package com.talmetec.sdk.client;

/**
 * The common type of the client's ad listeners.
 */
public interface AdListeneable {
}
