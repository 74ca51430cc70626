/*
 * Lets a per-data-source factory supply one handler hook per ad type instead of the SDK and API
 * hooks. Both the SDK and the API hook go to dispatchByAdType, which picks one of seven type hooks
 * from the request's ad type; each hook returns null unless a subclass overrides it. The
 * whole-response method throws, so a subclass serves only through the hooks that a caller such as
 * DEFAULT invokes.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdType;
import com.talmetec.sdk.exception.AdSdkRuntimeException;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ResponseData;

/**
 * <code>AdHandlerFactory</code>类的适配。
 * 接口分类处理场景及优先级，将不需要实现的接口实现进行忽略处理。
 */
public abstract class AdHandlerFactoryAdapter extends AdHandlerFactory {
    /**
     * Throws AdSdkRuntimeException, so this factory can't pick a handler for a whole response the
     * way DEFAULT does.
     */
    @Override
    public AdHandler createAdHandler(AdResponse adResponse) {
        throw new AdSdkRuntimeException("AdHandlerFactoryAdapter not support createAdHandler");
    }

    @Override
    protected AdHandler createSdkHandler(AdRequest adRequest, ResponseData responseData) {
        return dispatchByAdType(adRequest, responseData);
    }

    @Override
    protected AdHandler createApiHandler(AdRequest adRequest, ResponseData responseData) {
        return dispatchByAdType(adRequest, responseData);
    }

    /**
     * Returns null for an ad type not matched below or whose hook is not overridden, and DEFAULT
     * then falls back to the exception handler; for example, a banner request sent to a subclass
     * that overrides only createSplashHandler yields null.
     */
    AdHandler dispatchByAdType(AdRequest adRequest, ResponseData responseData) {
        AdHandler result = null;
        AdType adType = adRequest.getAdType();
        // 根据广告位类型，分发事件
        if (AdType.SPLASH == adType) {
            result = createSplashHandler(adRequest, responseData);
        } else if (AdType.INFORMATION_FLOW == adType) {
            result = createInformationFlowHandler(adRequest, responseData);
        } else if (AdType.INTERSTITIAL == adType) {
            result = createInterstitialHandler(adRequest, responseData);
        } else if (AdType.BANNER == adType) {
            result = createBannerHandler(adRequest, responseData);
        } else if (AdType.REWARD_VIDEO == adType) {
            result = createRewardVideoHandler(adRequest, responseData);
        } else if (AdType.REWARD_VIDEO_DOWNLOAD == adType) {
            result = createRewardVideoDownloadHandler(adRequest, responseData);
        } else if (AdType.FULL_SCREEN_VIDEO == adType) {
            result = createFullScreenVideoHandler(adRequest, responseData);
        }
        return result;
    }

    /**
     * Default for every type hook: null, meaning no handler for this type.
     */
    protected AdHandler createSplashHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createInformationFlowHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createInterstitialHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createBannerHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createRewardVideoHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createRewardVideoDownloadHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }

    protected AdHandler createFullScreenVideoHandler(AdRequest adRequest, ResponseData responseData) {
        return null;
    }
}
