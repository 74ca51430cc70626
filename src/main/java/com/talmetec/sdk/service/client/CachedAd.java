package com.talmetec.sdk.service.client;

/**
 * One entry of the feed cache: the ad, when it was cached and its limits.
 */
public class CachedAd<T> {
    public T data;
    public long createTime;
    public int maxExposedCount;
    public int maxCacheSeconds;

    /**
     * All fields start at zero. An entry whose createTime is never set counts as expired at once.
     */
    public static <T> CachedAd<T> obtain() {
        return new CachedAd<T>();
    }

    /**
     * True once more than maxCacheSeconds have passed since createTime.
     */
    public boolean isExpired() {
        // The 1000L makes the product a long, so large second counts cannot overflow int. For
        // example, 72000 s gives 72,000,000 ms.
        return System.currentTimeMillis() - createTime > maxCacheSeconds * 1000L;
    }

    @Override
    public String toString() {
        return "CachedAd{data=" + data + ", createTime=" + createTime + ", maxCacheSeconds=" + maxCacheSeconds + "}";
    }
}
