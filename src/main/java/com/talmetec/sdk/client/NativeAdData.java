/*
 * Declares one native ad as the app sees it: its text and image getters, binding to the app's own
 * views with a NativeAdListener, video playback controls and a MediaAdView binding. It is also an
 * IRecycler.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;
import com.talmetec.sdk.common.lifecycle.IRecycler;

import java.util.List;

/**
 * One loaded native (feed) ad, which the app binds to its own views. A video ad must be loaded
 * before it is served.
 */
public interface NativeAdData extends IRecycler {
    void attach(Activity activity);

    void resume();

    boolean isAppAd();

    View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                  List<View> clickViews, NativeAdListener listener);

    /**
     * Differs from the other bindView only in also taking privacyView. NativeAdDataInterceptor
     * routes both overloads through the same listener hook.
     */
    View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                  List<View> clickViews, View privacyView, NativeAdListener listener);

    String getTitle();

    String getDesc();

    List<String> getImageList();

    String getImageUrl();

    String getIconUrl();

    int getDataSource();

    <T> T getTag();

    boolean load(AdLoadListener listener);

    boolean isLoaded();

    boolean isVideoAd();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    void onVideoAdExposured(View view);

    boolean isVideoAdExposured();

    boolean isBindedMediaView();

    void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener listener);

    /**
     * The overload without VideoSettings. Both overloads hand a NativeAdMediaListener to the ad
     * for the video shown in mediaAdView.
     */
    void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener listener);

    int getVideoCurrentPosition();

    int getVideoDuration();
}
