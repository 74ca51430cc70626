/*
 * Wraps a NativeAdData and forwards every call to it unchanged, except the four bind methods. Each
 * bind first calls a subclass hook with the bound view, the app's listener and the wrapped ad,
 * then passes the wrapped ad the listener the hook returned. A subclass can return, for example, a
 * NativeAdCallbackInterceptor around the app's listener to act on exposures and clicks. The
 * interceptor keeps no state besides the wrapped ad, so recycling, loading and video state all
 * live in the wrapped object.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;

import java.util.List;

/**
 * Passes every call on to the wrapped ad; a bind first asks its hook for the listener to bind with.
 */
public abstract class NativeAdDataInterceptor implements NativeAdData {
    /**
     * Every forwarded call goes here, and both hooks receive this object rather than the
     * interceptor itself.
     */
    private final NativeAdData wrapped;

    public NativeAdDataInterceptor(NativeAdData wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Receives the view passed to bindView, the app's listener and the wrapped ad. Whatever it
     * returns is passed on as-is as the listener the wrapped ad binds with.
     */
    protected abstract NativeAdListener onHandleBindViewBefore(View clickView, NativeAdListener listener, NativeAdData data);

    protected abstract NativeAdMediaListener onHandleBindMediaViewBefore(MediaAdView mediaAdView, NativeAdMediaListener listener, NativeAdData data);

    @Override
    public View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                         List<View> clickViews, NativeAdListener listener) {
        // The hook is evaluated as an argument, so it runs before the wrapped bindView, and it
        // runs again on every bind call.
        return wrapped.bindView(view, lpOfContainer, lpOfAppIcon, clickViews, onHandleBindViewBefore(view, listener, wrapped));
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                         List<View> clickViews, View privacyView, NativeAdListener listener) {
        // privacyView goes straight to the wrapped ad. The hook still sees only the view and the
        // listener.
        return wrapped.bindView(view, lpOfContainer, lpOfAppIcon, clickViews, privacyView, onHandleBindViewBefore(view, listener, wrapped));
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener listener) {
        // videoSettings bypasses the hook. Only the media listener is replaced.
        wrapped.bindMediaView(mediaAdView, videoSettings, onHandleBindMediaViewBefore(mediaAdView, listener, wrapped));
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener listener) {
        wrapped.bindMediaView(mediaAdView, onHandleBindMediaViewBefore(mediaAdView, listener, wrapped));
    }

    /**
     * The interceptor holds nothing to clear, so recycling it recycles the wrapped ad, and
     * isRecycled reports the wrapped ad's state.
     */
    @Override
    public boolean recycle() {
        return wrapped.recycle();
    }

    @Override
    public boolean isRecycled() {
        return wrapped.isRecycled();
    }

    @Override
    public void attach(Activity activity) {
        wrapped.attach(activity);
    }

    @Override
    public void resume() {
        wrapped.resume();
    }

    @Override
    public boolean isAppAd() {
        return wrapped.isAppAd();
    }

    @Override
    public String getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public String getDesc() {
        return wrapped.getDesc();
    }

    @Override
    public List<String> getImageList() {
        return wrapped.getImageList();
    }

    @Override
    public String getImageUrl() {
        return wrapped.getImageUrl();
    }

    @Override
    public String getIconUrl() {
        return wrapped.getIconUrl();
    }

    @Override
    public int getDataSource() {
        return wrapped.getDataSource();
    }

    @Override
    public <T> T getTag() {
        return wrapped.getTag();
    }

    @Override
    public boolean load(AdLoadListener listener) {
        // The AdLoadListener is not passed through any hook, so load callbacks reach the app
        // directly.
        return wrapped.load(listener);
    }

    @Override
    public boolean isLoaded() {
        return wrapped.isLoaded();
    }

    @Override
    public boolean isVideoAd() {
        return wrapped.isVideoAd();
    }

    @Override
    public void startVideo() {
        wrapped.startVideo();
    }

    @Override
    public void pauseVideo() {
        wrapped.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        wrapped.resumeVideo();
    }

    @Override
    public void stopVideo() {
        wrapped.stopVideo();
    }

    @Override
    public void setVideoMute(boolean mute) {
        wrapped.setVideoMute(mute);
    }

    @Override
    public void onVideoAdExposured(View view) {
        wrapped.onVideoAdExposured(view);
    }

    @Override
    public boolean isVideoAdExposured() {
        return wrapped.isVideoAdExposured();
    }

    @Override
    public boolean isBindedMediaView() {
        return wrapped.isBindedMediaView();
    }

    @Override
    public int getVideoCurrentPosition() {
        return wrapped.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return wrapped.getVideoDuration();
    }
}
