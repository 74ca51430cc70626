package com.acos.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the SDK ad beans. A bean overrides what its ad kind supports; every default answers
 * "not shown" or "nothing there", so a caller can try one show method after another.
 */
public abstract class AbsThridSdkAdBean implements ThridSdkAdBean {

    private final String pid;

    public AbsThridSdkAdBean(String pid) {
        // Fixed at construction; a bean never changes its pid.
        this.pid = pid;
    }

    @Override
    public String getPid() {
        return pid;
    }

    public int getSdkAdType() {
        return 0;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        return false;
    }

    @Override
    public boolean showFullScreenVideoAd(Activity activity) {
        return false;
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        return false;
    }

    public int getJumpType() {
        return 0;
    }

    /**
     * Ignored here, so getAdSource stays 0 unless a subclass stores the value.
     */
    public void setAdSource(int adSource) {
    }

    public int getAdSource() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    /**
     * Null, not an empty list, so callers must check before iterating.
     */
    public List<String> getMultiPicUrls() {
        return null;
    }

    public int getAdPatternType() {
        return 0;
    }

    public String getImageUrl() {
        return null;
    }

    /**
     * Event 1 is resume, event 5 is recycle.
     */
    public void onLifeCycle(int event) {
    }

    /**
     * Arguments: Context, root View, List of controller Views, List of click Views,
     * ADEventListener. Returns the bound view, or null when the bean binds none.
     */
    public View bindAdToView(Object... args) {
        // The arguments are untyped, so an overriding bean casts them in the order listed above.
        return null;
    }

    public void recordImpression(View view, int adType, int adId, long source, long bidFloorPrice) {
    }

    public void handleClick(View view, int adId, int creativeId, int adSource, int weight) {
    }

    public void handleClick(View view, int adSource) {
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public int getAppScore() {
        return 0;
    }

    public void negativeFeedback() {
    }

    public long getDownloadCount() {
        return 0;
    }

    /**
     * ExpressAdWrapper overrides this with its rendered view.
     */
    public View getExpressAdView() {
        return null;
    }

    public View getRenderView(ViewGroup container, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
        return null;
    }

    /**
     * Does nothing here, so a bean that does not override this never calls the listener.
     */
    public void render(Activity activity, ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener) {
    }
}
