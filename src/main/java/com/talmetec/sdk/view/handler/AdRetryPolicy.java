/*
 * Declares how a failed ad load may be retried and how threads can wait for and signal numbered
 * retry events, with FACTORY choosing an implementation per request and EMPTY doing nothing.
 */
package com.talmetec.sdk.view.handler;

import android.support.annotation.NonNull;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.common.lifecycle.IRecycler;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.handler.api2.Api2BaseHandler;

public interface AdRetryPolicy extends IRecycler {
    boolean shouldRetry(AdResponse adResponse);
    boolean waitForEvent(int retryEvent) throws InterruptedException;
    boolean notifyEvent(int retryEvent);

    /**
     * Builds the retry policy for one ad request.
     */
    interface AdRetryPolicyFactory {
        AdRetryPolicy create(AdRequest adRequest) ;
    }
    AdRetryPolicyFactory FACTORY = new AdRetryPolicyFactory() {
        @Override
        public AdRetryPolicy create(AdRequest request) {
            AdRetryPolicy retryPolicy;
            // The data source is read from the request's parameters; only SOURCE_API gets
            // Api2BaseHandler, and any other value gets a DefaultRetryPolicy with a limit of one
            // retry.
            int dataSource = AdRequestParams.getIntParameter(request, "request_ad_datasource");
            if( dataSource == ResponseData.SOURCE_API){
                retryPolicy = new Api2BaseHandler();
            }else {
                retryPolicy = new DefaultRetryPolicy();
            }

            return retryPolicy;
        }
    };


    /**
     * No-op policy: it never retries, never waits or signals, and reports false from recycle and
     * isRecycled.
     */
    AdRetryPolicy EMPTY = new AdRetryPolicy() {
        @Override
        public boolean recycle() {
            return false;
        }

        @Override
        public boolean isRecycled() {
            return false;
        }

        @Override
        public boolean shouldRetry(AdResponse adResponse) {
            return false;
        }

        @Override
        public boolean waitForEvent(int retryEvent) {
            return false;
        }

        @Override
        public boolean notifyEvent(int retryEvent) {
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "AdRetryPolicy_Empty";
        }
    };
}
