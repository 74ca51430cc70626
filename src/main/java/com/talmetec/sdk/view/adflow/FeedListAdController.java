/*
 * Loads feed-list native ads for a request and keeps a process-wide cache of delivered ads per
 * code id. dispatchAd first reads cache settings from the server response. When either the client
 * or the server enables caching, it tries to answer from the cache, and it calls the handler for a
 * network load only when the cache cannot cover the configured request count. A "loaded" event may
 * wrap ads for image replacement, stores them in the cache as interceptors and hands them to the
 * listener. Cached entries leave the cache when handed out, expired, recycled or exposed enough
 * times.
 */
package com.talmetec.sdk.view.adflow;

import android.view.View;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.NativeAdCallbackInterceptor;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdDataInterceptor;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;
import com.talmetec.sdk.common.helper.AdCache;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.ThreadExecutor;
import com.talmetec.sdk.common.runtime.event.EventChannel;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.service.AdServiceRegistry;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.Sdk3rdConfig;
import com.talmetec.sdk.service.client.CachedAd;
import com.talmetec.sdk.view.handler.AdHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 信息流广告控制器
 *
 */

public class FeedListAdController extends BaseAdController {

    /**
     * Static, so every controller instance shares it. Each code id maps to one AdCache, which
     * getOrCreateCache creates lazily and never removes from the map.
     */
    private static LinkedHashMap<String, AdCache> cacheByCodeId = new LinkedHashMap<>();
    /**
     * Set by dispatchAd from the caller's listener, or the EMPTY listener, and read by
     * handleEvent. recycleIfNeeded and the cache-delivery runnable later replace it with EMPTY.
     */
    private FeedListNativeAdListener listener;
    /**
     * Server-configured count that loadConfig overwrites. resetRequestCount passes it to the
     * request, and tryUseCache compares the remaining cache size against it to decide whether the
     * network load can be skipped.
     */
    int requestCount = 1;
    /**
     * Never changed by loadConfig. It only sizes caches that getOrCreateCache creates for code ids
     * seen for the first time.
     */
    int cacheCapacity = 25;
    /**
     * Copied into each CachedAd by putIntoCache; the default holds until loadConfig reads the
     * server value.
     */
    int maxCacheSeconds = 72000;
    /**
     * Read live by CacheExposureInterceptor, so a later loadConfig on this controller changes the
     * limit for ads it has already cached.
     */
    int videoMaxExposedCount = 1;

    private FeedListAdController(AdRequest adRequest) {
        super(adRequest);
    }

    @Override
    protected boolean shouldSkipCache() {
        return false;
    }

    @Override
    protected boolean handleEvent(final String event, final AdResponse response, Object obj) {
        // Only "error" and "loaded" are acted on. Both end with recycleIfNeeded, and the method
        // returns true for every event name.
        if ("error".equals(event)) {
            listener.onAdError((AdError) obj);
            recycleIfNeeded();
        } else if ("loaded".equals(event)) {
            // Stays null unless the response carries replacement images. In that case each ad is
            // wrapped with its list index, so ReplaceImageAdWrapper can pick the matching
            // replacement entry.
            List<NativeAdData> newDataList = null;
            final List<NativeAdData> srcDataList = (List) obj;
            if (response.getResponseData() != null && response.getResponseData().getReplaceImg() != null) {
                newDataList = new ArrayList<>();
                for (int i = 0; i < srcDataList.size(); i++) {
                    newDataList.add(new ReplaceImageAdWrapper(srcDataList.get(i), response, i));
                }
            }
            Logger.i("FEDLSTNVEADDISCHER", "clientFeedNativeListener = " + listener);
            if (isCacheSupported(adRequest, response)) {
                // putIntoCache clears and refills the passed list with cache interceptors and
                // drops recycled ads. The same list object then goes to onAdLoaded below, so the
                // client receives the interceptors, and the list must be mutable for clear() to
                // succeed.
                putIntoCache(newDataList != null ? newDataList : srcDataList, getOrCreateCache(response.getClientRequest().getCodeId(), cacheCapacity));
            }
            listener.onAdLoaded(newDataList == null ? srcDataList : newDataList);
            recycleIfNeeded();
        }

        return true;
    }

    /**
     * Only when the request's "com.sdk.key.ESP" parameter has bit 0x0800 set does it switch the
     * listener to EMPTY and pass the request to AdClientContext.simpleRecycle, so later events
     * reach no client callback. A null adRequest counts as unset.
     */
    void recycleIfNeeded() {
        boolean isRecycle = false;
        if(adRequest != null){
            isRecycle = adRequest.hasParameterBitValue("com.sdk.key.ESP", 0x0800);
        }
        Logger.forceNativePrint("FEDLSTNVEADDISCHER", "simpleRecycle enter , is auto recycle = " + isRecycle);
        if(isRecycle){
            listener = FeedListNativeAdListener.EMPTY ;
            AdClientContext.simpleRecycle(adRequest);
        }
    }

    @Override
    protected EventChannel getEventSet() {
        return AdServiceRegistry.EventSetFactory.from(AdServiceRegistry.FEED_LIST_EVENTS);
    }

    /**
     * Each call builds a new controller, so listener and the config fields belong to one load,
     * while cacheByCodeId is shared by all loads.
     */
    public static boolean loadFeedList(AdRequest adRequest, AdListeneable adListeneable) {
        return new FeedListAdController(adRequest).load(adListeneable);
    }

    /**
     * 判断此次客户端请求是否使用缓存和服务器返回是否使用缓存
     */
    private boolean isCacheSupported(AdRequest request, AdResponse response) {
        // Either flag alone enables caching. For example, client false with server true still
        // reads and fills the cache.
        boolean clientSupportCache = request.isSupportCache();
        boolean serverRequestCache = response.getResponseData().isUseFeedlistCache();
        Logger.i("FEDLSTNVEADDISCHER", "clientSupportCahce = " + clientSupportCache + " , serverRequestCache = " + serverRequestCache);
        return clientSupportCache || serverRequestCache;
    }

    /**
     * Counts the entries currently held for the request's code id, including expired or recycled
     * ones that getAvailableAds has not yet purged. Returns 0 when no cache exists for that id.
     */
    public static int getCacheSize(AdRequest request) {
        String codeId = request.getCodeId();
        AdCache<CachedAd<NativeAdData>> cache = cacheByCodeId.get(codeId);
        return cache != null && !cache.isEmpty()? cache.size() : 0 ;
    }

    /**
     * 进行缓存策略并判断是否需要请求第三方SDK
     */
    @Override
    public void dispatchAd(AdHandler handler, AdResponse adResponse, AdListeneable adListeneable) throws AdSdkException {
        // Must be assigned before tryUseCache, whose UI-thread callback reports through this
        // field, as handleEvent does.
        listener = (FeedListNativeAdListener) getListenerOrDefault(adListeneable, FeedListNativeAdListener.EMPTY);
        // Runs before the cache check, so the requestCount used by tryUseCache and
        // resetRequestCount comes from this response.
        loadConfig(adResponse);
        if (isCacheSupported(adRequest, adResponse)) {
            // Returning here skips the network load entirely. When it returns false, cached ads
            // may already have been posted to the client, and the request count is reset before
            // the handler runs.
            if(tryUseCache(adResponse)){
                return;
            }
            resetRequestCount(adResponse);
        } else {
            Logger.i("FEDLSTNVEADDISCHER", "not support cache");
        }
        handler.handleAd(adResponse, adListeneable);
    }

    private void resetRequestCount(AdResponse adResponse) {
        // A zero or negative server count leaves the request's own count unchanged.
        if (requestCount > 0) {
            AdClientContext.resetAdRequestCount(adRequest, requestCount);
            Logger.i("FEDLSTNVEADDISCHER", "reset ad request count,serverRequestCount = " + requestCount);
        }
    }

    /**
     * 缓存的数量不小于请求的数量时返回true
     */
    private boolean tryUseCache(AdResponse adResponse) {
        boolean hasCache = false;
        final String codeId = adRequest.getCodeId();
        // clientRequestCount is how many ads the caller asked for and decides what is handed out.
        // The server's requestCount decides the return value.
        int clientRequestCount = adRequest.getAdRequestCount();
        final AdCache<CachedAd<NativeAdData>> cache = getOrCreateCache(codeId, cacheCapacity);
        if (!cache.isEmpty()) {
            // getAvailableAds returns either exactly clientRequestCount ads, removing them from
            // the cache, or an empty list, so a partial result is never delivered.
            final List<NativeAdData> newDataList = getAvailableAds(cache, clientRequestCount);
            Logger.i("FEDLSTNVEADDISCHER", "tryUseCache total cached size = " + cache.size() + " , getlist from cache size = " + newDataList.size());
            if (newDataList != null && !newDataList.isEmpty()) {
                // Delivery is posted to the UI thread. Once this runnable has run, the listener is
                // EMPTY, and later events handled by this controller no longer reach the client.
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdLoaded(newDataList);
                        listener = FeedListNativeAdListener.EMPTY ;
                    }
                });
                // The size is checked after getAvailableAds has removed handed-out and stale
                // entries. For example, with 6 cached, 2 requested and requestCount 3, 4 remain
                // and 4 >= 3, so there is no network load; with requestCount 5 the load still runs
                // to refill the cache.
                if (cache.size() >= requestCount) {
                    hasCache = true;
                } else {
                    Logger.i("FEDLSTNVEADDISCHER", "surpse cacheCollection size(" + cache.size() + ") < request3rdSdkCount(" + requestCount + ")");
                }
            }
        } else {
            Logger.i("FEDLSTNVEADDISCHER", "tryUseCache cached size 0");
        }
        return hasCache;
    }

    /**
     * 加载缓存参数，1.请求数量，2.缓存时长，3.缓存视频最大曝光次数
     */
    private void loadConfig(AdResponse adResponse) {
        // If AdSdkException is thrown, fields assigned before it keep their new values and the
        // rest keep their previous ones (initially 1, 72000 and 1).
        try {
            Sdk3rdConfig validConfigBeans = adResponse.getResponseData().getValidConfigBeans();
            requestCount = validConfigBeans.getFeedlistRequestCount();
            maxCacheSeconds = validConfigBeans.getFeedlistMaxCacheSeconds();
            videoMaxExposedCount = validConfigBeans.getFeedlistVideoMaxExposedCount();

            Logger.i("FEDLSTNVEADDISCHER", "request count = " + requestCount + " , maxCacheTimeSeconds = " + maxCacheSeconds
                    + " , videoExporseMaxCount = " + videoMaxExposedCount);
        } catch (AdSdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleError(AdRequest adRequest, AdError adError, AdListeneable adListeneable) {
        // Casts the passed listener instead of using the field, so it works even if dispatchAd has
        // not run. A null listener skips both the callback and recycleIfNeeded.
        if (adListeneable != null) {
            ((FeedListNativeAdListener) adListeneable).onAdError(adError);
            recycleIfNeeded();
        }
    }

    /**
     * 得到可用数据列表
     *
     * @param clientRequestCount 客户端请求条数
     */
    private List<NativeAdData> getAvailableAds(AdCache<CachedAd<NativeAdData>> cache, int clientRequestCount) {
        int cacheSize = cache.size();
        List<NativeAdData> newDataList = new ArrayList<>();
        Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList requestCount = " + clientRequestCount + " , total cache size = " + cacheSize);
        // A cache smaller than the request cannot satisfy it, so the method returns early and
        // purges nothing.
        if (clientRequestCount > cacheSize) {  // client request size > cache size
            Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList requestCount > cacheSize");
            return Collections.emptyList();
        } else {
            List<CachedAd<NativeAdData>> willRemoveList = new ArrayList();
            int recycleCount = 0;
            int expireCount = 0;
            // Makes one pass over every entry. Stale entries are always marked for removal, even
            // after the list is full, and usable ones are taken until clientRequestCount is
            // reached. Example: entries [expired, ok, unloaded video, ok] with 2 requested return
            // both ok ads and mark three entries, leaving only the unloaded video.
            for (int i = 0; i < cacheSize; i++) {
                CachedAd<NativeAdData> cachedAd = cache.get(i);
                NativeAdData cacheData = cachedAd.data;
                if (cachedAd.isExpired() || cacheData.isRecycled()) {
                    if (cachedAd.isExpired()) {
                        expireCount += 1;
                    }
                    if (cacheData.isRecycled()) {
                        recycleCount += 1;
                    }
                    willRemoveList.add(cachedAd);
                    continue;
                }

                if (newDataList.size() >= clientRequestCount) {
                    Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList continue, datalist is fill");
                    continue;
                }

                // Video ads whose media is not yet loaded stay in the cache for a later request
                // instead of being handed out.
                if (cacheData.isVideoAd() && !cacheData.isLoaded()) {
                    Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList continue, AdData is video and no loaded");
                    continue;
                }
                Logger.i("FEDLSTNVEADDISCHER", "available item = " + cachedAd + " , cacheData.title = " + cacheData.getTitle() + " , cacheData.isRecycled = " + cacheData.isRecycled());
                newDataList.add(cachedAd.data);  // add available data
                willRemoveList.add(cachedAd);  // cached data is handed out only once
            }
            Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList willRemoveListSize = " + willRemoveList.size()
                    + " , expiredCount = " + expireCount + " , recycledCount = " + recycleCount);
            // All or nothing: if too few usable ads were found, the cache is left untouched, stale
            // entries included, and an empty list is returned.
            if (clientRequestCount > newDataList.size()) {  // cache data size < clientRequestCount
                Logger.i("FEDLSTNVEADDISCHER", "getAvailableNativeAdDataList requestCount > newDataList.size()");
                return Collections.emptyList();
            } else {
                if (willRemoveList.size() > 0) {
                    cache.removeAll(willRemoveList);
                }
            }
        }
        return newDataList;
    }

    /**
     * The cacheCapacity argument applies only when the code id has no cache yet; an existing cache
     * keeps the capacity it was created with.
     */
    private AdCache<CachedAd<NativeAdData>> getOrCreateCache(String codeId, int cacheCapacity) {
        AdCache<CachedAd<NativeAdData>> cacheCollection;
        if (cacheByCodeId.containsKey(codeId)) {
            cacheCollection = cacheByCodeId.get(codeId);
        } else {
            cacheCollection = AdCache.create(cacheCapacity, true);
            cacheByCodeId.put(codeId, cacheCollection);
        }
        return cacheCollection;
    }

    /**
     * 缓存
     */
    protected boolean putIntoCache(List<NativeAdData> srcList, final AdCache<CachedAd<NativeAdData>> cache) {
        // Recycled ads are dropped from both the cache and the caller's list. Every other ad gets
        // a CachedAd stamped with the current time and the limits from loadConfig, and its
        // interceptor replaces it in the list. The return value is always false.
        List<NativeAdData> newList = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            final NativeAdData nativeAdData = srcList.get(i);
            if (!nativeAdData.isRecycled()) {
                final CachedAd<NativeAdData> cachedAd = CachedAd.obtain();
                cachedAd.createTime = System.currentTimeMillis();
                cachedAd.maxExposedCount = videoMaxExposedCount;
                cachedAd.maxCacheSeconds = maxCacheSeconds;
                // 构建拦截器对原始的listener进行拦截
                NativeAdDataInterceptor dataInterceptor = new NativeAdDataInterceptor(nativeAdData) {
                    @Override
                    protected NativeAdListener onHandleBindViewBefore(View clickView, NativeAdListener listener, NativeAdData nativeAdData) {
                        return new CacheExposureInterceptor(listener, cache, cachedAd) ;
                    }

                    @Override
                    protected NativeAdMediaListener onHandleBindMediaViewBefore(MediaAdView mediaAdView, NativeAdMediaListener nativeAdMediaListener, NativeAdData nativeAdData) {
                        return nativeAdMediaListener;
                    }

                    @Override
                    public boolean recycle() {
                        Logger.i("FEDLSTNVEADDISCHER", "recycle enter, adTitle = " + nativeAdData.getTitle());
                        // Recycling through the interceptor also evicts the entry, so
                        // getAvailableAds cannot hand out a recycled ad. The contains check makes
                        // a repeat recycle, or one on an entry already handed out, a no-op for the
                        // cache.
                        if (cache.contains(cachedAd)) {     // 如果缓存存在
                            cache.remove(cachedAd);
                            Logger.i("FEDLSTNVEADDISCHER", "remove it(" + nativeAdData.getTitle() + ") , reason recycle , surplus size = " + cache.size());
                        }
                        return super.recycle();
                    }
                };

                // The CachedAd holds the interceptor rather than the raw ad, so ads later served
                // from the cache keep the same eviction behaviour.
                cachedAd.data = dataInterceptor;
                Logger.i("FEDLSTNVEADDISCHER", "put cache,title = " + nativeAdData.getTitle());
                cache.add(cachedAd);
                newList.add(dataInterceptor);
            }
        }
        Logger.i("FEDLSTNVEADDISCHER", "total cache size = " + cache.size());
        srcList.clear();
        srcList.addAll(newList);
        return false;
    }

    /**
     * Evicts a cache entry when its ad is exposed. As an inner class it reads the controller's
     * current videoMaxExposedCount. exposedCount belongs to one interceptor, and each bindView
     * creates a new one, so counts do not carry over between bindings.
     */
    private class CacheExposureInterceptor extends NativeAdCallbackInterceptor {

        private CachedAd<NativeAdData> cachedAd;
        AdCache<CachedAd<NativeAdData>> cache;
        private int exposedCount = 0 ;

        public CacheExposureInterceptor(NativeAdListener adListener, AdCache<CachedAd<NativeAdData>> cache, CachedAd<NativeAdData> cachedAd){
            super(adListener);
            this.cache = cache ;
            this.cachedAd = cachedAd ;
        }

        @Override
        protected void onCallbackADExposedBefore() {
            NativeAdData cacheData = cachedAd.data;
            Logger.i("FEDLSTNVEADDISCHER", "onCallbackADExposedBefore enter, adTitle = " + cacheData.getTitle());
            // A video ad stays cached until its exposure count reaches videoMaxExposedCount. For
            // example, with a limit of 3 the first two exposures return early and the third
            // removes the entry; non-video ads are removed on their first exposure.
            if (cacheData.isVideoAd()) {
                exposedCount = exposedCount + 1 ;
                if(videoMaxExposedCount > exposedCount){
                    Logger.i("FEDLSTNVEADDISCHER", "continue to use(video ad , exposedCount = " + exposedCount
                            + ") , videoExporseMaxCount = " + videoMaxExposedCount);
                    return;
                }
            }
            if (cache.contains(cachedAd)) {
                cache.remove(cachedAd);
                Logger.i("FEDLSTNVEADDISCHER", "remove it(" + cacheData.getTitle() + ") , reason exposed ,surplus size = " + cache.size());
            }
        }

        @Override
        protected void onCallbackADClickedBefore() {

        }

    }
}
