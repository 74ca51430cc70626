package com.talmetec.sdk.view.handler.api2;

import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

/**
 * The retry policy of a sync API request (data source 22): the last fallback, so it never retries,
 * waits or notifies.
 */
public class Api2BaseHandler extends LifecycleAdData implements AdRetryPolicy {

    @Override
    public boolean shouldRetry(AdResponse adResponse) {
        // Never retrying lets the error reach the listener.
        return false;
    }

    /**
     * There is no retry to wait for or notify, so both answers are false.
     */
    @Override
    public boolean waitForEvent(int retryEvent) {
        return false;
    }

    @Override
    public boolean notifyEvent(int retryEvent) {
        return false;
    }
}
