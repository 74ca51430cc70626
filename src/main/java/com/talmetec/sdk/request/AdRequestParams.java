/*
 * Reads and writes marker flags and typed values in the extra-parameter bundle of an AdRequest.
 * The clone methods copy a request through AdRequest.Builder and append marker keys. The is*
 * checks test only whether those raw keys are present, so a marker stored as false still counts.
 * Typed setters and getters pass their key through buildParameterKey, so a value stored by a
 * setter is found only by the matching getter and not by the raw-key checks. A null request makes
 * setters do nothing and makes getters return null, defValue or -1.
 */
package com.talmetec.sdk.request;

import android.os.Parcelable;
import android.text.TextUtils;

import com.talmetec.sdk.client.AdRequest;

import java.io.Serializable;

public final class AdRequestParams {

    /**
     * Only checks whether the raw key is present; the stored value is never read.
     */
    static boolean hasExtParameter(AdRequest request, String key) {
        return request.getExtParameters().containsKey(key);
    }

    public static boolean isDebugRequest(AdRequest request) {
        return hasExtParameter(request, "debug_request");
    }

    public static boolean isNextRequest(AdRequest request) {
        return hasExtParameter(request, "next_request");
    }

    //同步或异步发送请求
    public static boolean isSyncOrAsyncRequest(AdRequest request) {
        // True when either marker is present, so a clone from cloneAsSyncRequest or
        // cloneAsAsyncRequest passes.
        return isSyncRequest(request) || isAsyncRequest(request);
    }

    public static boolean isAsyncRequest(AdRequest request) {
        return hasExtParameter(request, "async_request");
    }

    public static boolean isSyncRequest(AdRequest request) {
        return hasExtParameter(request, "sync_request");
    }

    /**
     * The sync, async and debug clone methods all add clone_request, so each of those clones
     * counts as a retry.
     */
    public static boolean isRetryRequest(AdRequest request) {
        return hasExtParameter(request, "clone_request");
    }

    /**
     * The sync clone and the async clone add the same keys, except that this one adds sync_request
     * instead of async_request.
     */
    public static AdRequest cloneAsSyncRequest(AdRequest request, int datasource, boolean ads2) {
        return new AdRequest.Builder(request)
                .appendParameter(
                        "clone_request", true
                ).appendParameter(
                        "request_ad_ads2",
                        ads2
                ).appendParameter(
                        "sync_request",
                        true
                ).appendParameter(
                        "request_ad_datasource",
                        datasource
                ).build();
    }

    public static AdRequest cloneAsAsyncRequest(AdRequest request, int datasource, boolean ads2) {
        return new AdRequest.Builder(request)
                .appendParameter(
                        "clone_request", true
                ).appendParameter(
                        "request_ad_ads2",
                        ads2
                ).appendParameter(
                        "request_ad_datasource",
                        datasource
                ).appendParameter(
                        "async_request",
                        true
                ).build();
    }

    /**
     * A debug clone always gets ads2 set to false and a datasource of Integer.MAX_VALUE, whatever
     * the caller wants.
     */
    public static AdRequest cloneAsDebugRequest(AdRequest request) {
        return new AdRequest.Builder(request)
                .appendParameter(
                        "clone_request", true
                ).appendParameter(
                        "request_ad_ads2",
                        false
                ).appendParameter(
                        "request_ad_datasource",
                        Integer.MAX_VALUE
                ).appendParameter(
                        "debug_request",
                        true
                ).build();
    }

    /**
     * Unlike the other clone methods, this one adds no clone_request marker of its own.
     */
    public static AdRequest cloneAsNextRequest(AdRequest request) {
        return new AdRequest.Builder(request)
                .appendParameter(
                        "next_request",
                        true
                ).build();
    }

    public static void setLongParameter(AdRequest request, String key, long value) {
        // A null request or a null or empty key makes the call do nothing.
        if (request != null && !TextUtils.isEmpty(key)) {
            request.getExtParameters().putLong(buildParameterKey(request, key), value);
        }
    }

    public static void setParcelableParameter(AdRequest request, String key, Parcelable value) {
        if (request != null && !TextUtils.isEmpty(key)) {
            request.getExtParameters().putParcelable(buildParameterKey(request, key), value);
        }
    }

    /**
     * The result type is inferred by the caller; a null request or empty key gives null.
     */
    public static <T> T getParcelableParameter(AdRequest request, String key) {
        if (request != null && !TextUtils.isEmpty(key)) {
            return request.getExtParameters().getParcelable(buildParameterKey(request, key));
        }
        return null;
    }

    public static void setSerializableParameter(AdRequest request, String key, Serializable value) {
        if (request != null && !TextUtils.isEmpty(key)) {
            request.getExtParameters().putSerializable(buildParameterKey(request, key), value);
        }
    }

    public static Serializable getSerializableParameter(AdRequest request, String key) {
        if (request != null && !TextUtils.isEmpty(key)) {
            return request.getExtParameters().getSerializable(buildParameterKey(request, key));
        }
        return null;
    }

    public static void setStringParameter(AdRequest request, String key, String value) {
        if (request != null && !TextUtils.isEmpty(key)) {
            request.getExtParameters().putString(buildParameterKey(request, key), value);
        }
    }

    /**
     * Only a null request returns defValue at once; otherwise Bundle.getString returns defValue
     * when the built key is absent or maps to null.
     */
    public static String getStringParameter(AdRequest request, String key, String defValue) {
        if (request == null) {
            return defValue;
        }
        return request.getExtParameters().getString(buildParameterKey(request, key), defValue);
    }

    /**
     * -1 stands for both a missing key and a null request, so a stored -1 looks the same as no
     * value.
     */
    public static long getLongParameter(AdRequest request, String key) {
        if (request != null) {
            return request.getExtParameters().getLong(buildParameterKey(request, key), -1L);
        }
        return -1L;
    }

    /**
     * The same -1 rule as getLongParameter, for int values.
     */
    public static int getIntParameter(AdRequest request, String key) {
        if (request != null) {
            return request.getExtParameters().getInt(buildParameterKey(request, key), -1);
        }
        return -1;
    }

    /**
     * Every typed setter and getter derives its key here, so a change here moves all of their
     * keys, but not the raw keys used by the flag checks or by ad_stat.
     */
    private static String buildParameterKey(AdRequest request, String key) {
        return AdViewUtils.getParameterKey(request, key);
    }

    /**
     * Reads ad_stat by its raw key. Example: codeId "abc" with ad_stat 3 gives "abc_3"; without
     * ad_stat it stays "abc". A null adRequest throws NullPointerException.
     */
    public static String getCodeIdWithStat(AdRequest adRequest) {
        String codeId = adRequest.getCodeId();
        int adStat = adRequest.getExtParameters().getInt("ad_stat", -1);
        if (adStat != -1) {
            codeId += "_" + adStat;
        }
        return codeId;
    }

}
