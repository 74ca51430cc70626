/*
 * Picks the AdHandler for an ad response. The base methods give the exception handler for a whole
 * response and null for the SDK and API hooks, which is all EMPTY does. DEFAULT looks up a
 * per-data-source factory in AdHandlerFactoryRegistry, then calls that factory's SDK or API hook,
 * turning any null into the exception handler.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;

/**
 * <code>AdHandler</code>实例创建工厂。
 * 基于数据源创建{@code AdHandler}。
 */
public abstract class AdHandlerFactory {
    public AdHandler createAdHandler(AdResponse adResponse) {
        return AdHandler.EXCEPTION_HANDLER;
    }

    protected AdHandler createSdkHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createApiHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    public static final AdHandlerFactory EMPTY = new AdHandlerFactory() {
        @Override
        public String toString() {
            return "AdHandlerFactory_Empty";
        }
    };


    /**
     * 默认实现的广告处理实例创建工厂。
     * 依赖于广告请求结果，分别创建SDK及API处理实现类。
     */
    static final AdHandlerFactory DEFAULT = new AdHandlerFactory() {
        @Override
        public AdHandler createAdHandler(AdResponse adResponse) {
            AdRequest adRequest = adResponse.getClientRequest();
            ResponseData responseData = adResponse.getResponseData();
            //获取数据源对应的处理工厂
            AdHandlerFactory factory = AdHandlerFactoryRegistry.getFactory(responseData.getDataSource());
            // Stays the exception handler when the source is neither SDK nor API, or is an API
            // source that is not synchronous; the looked-up factory is then only logged.
            AdHandler result = AdHandler.EXCEPTION_HANDLER;
            if (responseData.isSdkSource()) { //SDK数据处理实例
                result = factory.createSdkHandler(adRequest, responseData);
            } else if (responseData.isApiSource()) { //API数据处理实例
                if (responseData.isSyncApi()){
                    result = factory.createApiHandler(adRequest, responseData);
                }
            }
            if (result == null) {
                result = AdHandler.EXCEPTION_HANDLER;
            }
            Logger.i("ADHRFCT","AdHandler class = "+result.getClass().getName()
                    +" , result = "+result+" , ahf = "+factory);
            return result;
        }
    };

    static {
        // Runs when the class is initialized, after EMPTY and DEFAULT have been built, since
        // static initializers run in source order.
        AdHandlerFactoryRegistry.init();
    }

    /**
     * 获取默认的<code>AdHandler</code>实例创建工厂。
     *
     * @return 默认工厂实例。
     */
    public static AdHandlerFactory getDefault() {
        return DEFAULT;
    }
}
