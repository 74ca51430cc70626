package com.talmetec.sdk.view.adflow;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.common.helper.Listener;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.common.runtime.event.EventScheduler;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.request.AdRequestParams;
import com.talmetec.sdk.service.ad.AdDataRequester;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactory;
import com.talmetec.sdk.view.handler.AdRequestEventHandler;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

/**
 * Runs one load of a request: subscribes to the request's events, gets the server's answer (or
 * the one a retry carries in "ad_request_response_data"), has the handler of its source and type
 * load the ad, and turns the events into the subclass's listener calls. An "error" event first
 * asks the retry policy, and is kept from the listener when a retry starts; a "show" event
 * records its time in the request's "show" parameter. The request stops hearing events at its
 * dismiss, error or loaded event, when the server's answer fails, or once it is recycled.
 */
public abstract class BaseAdController {
    static final String TAG = "BaseAdController";
    public static final int ERROR_HANDLE_AD = 100002;
    protected AdRequest adRequest;

    public BaseAdController(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public boolean load(final AdListeneable listener) {
        final EventChannel events = getEventSet();
        final AdRequestEventHandler eventHandler = new AdRequestEventHandler(adRequest) {
            @Override
            public boolean handleAdEvent(String action, AdResponse adResponse, Object obj, Event event) {
                // A recycled request unsubscribes here and consumes no event.
                if (request.isRecycled()) {
                    recycle();
                    return false;
                }
                if ("show".equals(action)) {
                    // The show time is stored before the listener hears "show".
                    AdRequestParams.setLongParameter(request, "show", System.currentTimeMillis());
                }
                // The retry policy is asked only on "error". When it starts a retry, handleEvent
                // is not called, so the listener never hears that error.
                boolean retried = "error".equals(action)
                        && AdRetryPolicy.FACTORY.create(request).shouldRetry(adResponse);
                boolean result = retried || handleEvent(action, adResponse, obj);
                // The handler stops hearing events even when a retry started.
                if ("error".equals(action) || "dismiss".equals(action) || "loaded".equals(action)) {
                    recycle();
                }
                return result;
            }

            @Override
            public boolean recycle() {
                EventScheduler.unregister(events, this);
                return super.recycle();
            }
        };
        // The handler is registered before the ad is requested, so events sent while the answer is
        // handled are not missed.
        EventScheduler.register(events, eventHandler);
        // A retry's stored answer is used directly, with no new server request.
        ResponseData responseData = (ResponseData) AdRequestParams.getSerializableParameter(adRequest, "ad_request_response_data");
        if (responseData != null) {
            handleResponse(new AdResponse(adRequest, responseData), listener);
        } else {
            AdDataRequester.requestAdData(adRequest, new Listener<AdResponse, String>() {
                @Override
                public void onSuccess(SuccessMessage<AdResponse> message) {
                    handleResponse(message.getData(), listener);
                }

                @Override
                public void onError(ErrorMessage message) {
                    // Unsubscribe first, so the failed load hears no later events.
                    eventHandler.recycle();
                    handleError(adRequest, new AdError(message.getCode(), message.getMessage()), listener);
                }
            });
        }
        // Always true; every failure reaches handleError instead.
        return true;
    }

    private void handleResponse(AdResponse adResponse, AdListeneable listener) {
        AdHandler handler = AdHandlerFactory.getDefault().createAdHandler(adResponse);
        try {
            dispatchAd(handler, adResponse, listener);
        } catch (AdSdkException e) {
            Logger.i(TAG, "dispatchAd failed: " + e.getMessage());
            // The error code 100002 is kept apart from AdHandler.ERROR_NO_HANDLER (100001) and
            // carries the response's data source.
            handleError(adRequest, new AdError(ERROR_HANDLE_AD, e.getMessage(), adResponse.getResponseData().getDataSource()), listener);
        }
    }

    /**
     * The listener, or def when there is none.
     */
    public AdListeneable getListenerOrDefault(AdListeneable listener, AdListeneable def) {
        return listener != null ? listener : def;
    }

    /**
     * Whether the load may skip the ads cached for the code id.
     */
    protected boolean shouldSkipCache() {
        // The base load always may skip the cache.
        return true;
    }

    protected abstract boolean handleEvent(String event, AdResponse response, Object obj);

    protected abstract EventChannel getEventSet();

    public abstract void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException;

    public abstract void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable);
}
