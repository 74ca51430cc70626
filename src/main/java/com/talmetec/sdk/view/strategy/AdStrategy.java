package com.talmetec.sdk.view.strategy;

/**
 * The strategy of one shown ad.
 */
public interface AdStrategy {
}
