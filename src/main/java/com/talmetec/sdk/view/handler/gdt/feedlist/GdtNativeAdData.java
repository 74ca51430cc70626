/*
 * bindView picks the template path when an express view was given, and otherwise binds through the
 * native ref. The self-render path reports clicks and the first exposure to both GDT and the app's
 * listener. recycle detaches the express view from any parent. Content getters return null or
 * false when there is no ref, video controls do nothing, and isLoaded treats any non-video ad as
 * loaded.
 */
package com.talmetec.sdk.view.handler.gdt.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.VideoSettings;
import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;
import com.talmetec.sdk.common.lifecycle.LifecycleAdData;

import java.util.List;

/**
 * One GDT feed ad: a native ad the app shows in its own views (self-render), or an express view
 * the SDK rendered (template), which binding puts into the app's container. GDT pattern 2 is a
 * video; the SDK plays no video here.
 */
class GdtNativeAdData extends LifecycleAdData implements NativeAdData {
    /**
     * isVideoAd compares the ref's pattern type against this value.
     */
    private static final int PATTERN_VIDEO = 2;
    private final NativeADDataRef ref;
    private final NativeExpressADView expressView;
    private final int dataSource;
    /**
     * Set only by load, and read by isLoaded for video ads.
     */
    private boolean loaded;
    /**
     * Replaced on each bind, so expose reports to the listener of the latest bind.
     */
    NativeAdListener listener;

    GdtNativeAdData(NativeADDataRef ref, NativeExpressADView expressView, int dataSource) {
        this.ref = ref;
        this.expressView = expressView;
        this.dataSource = dataSource;
    }

    /**
     * Self-render: a tap on a click view is a click, and the view's first time on screen an
     * exposure. Template: the express view goes into view (a ViewGroup) and tells of itself.
     */
    @Override
    public View bindView(final View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                         List<View> clickViews, final NativeAdListener listener) {
        // Stored before the branches, because expose may run later, when the view is first
        // attached.
        this.listener = listener;
        if (expressView != null) {
            // An Android view can have only one parent, and addView throws IllegalStateException
            // if it already has one, so the view is first taken from its old container.
            if (expressView.getParent() != null) {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            }
            ((ViewGroup) view).addView(expressView);
            // Rendered after being added. Click views and the listener are not wired on this path.
            expressView.render();
            return view;
        }
        for (View clickView : clickViews) {
            // setOnClickListener replaces any earlier click handler on each click view. Each tap
            // goes to GDT first, then to the app's listener.
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ref.onClicked(v);
                    listener.onADClicked();
                }
            });
        }
        // An already attached view is exposed at once. Otherwise exposure waits for the first
        // attach.
        if (view.isAttachedToWindow()) {
            expose(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The listener removes itself, so the exposure is reported once for this bind
                    // and not again on later attaches.
                    v.removeOnAttachStateChangeListener(this);
                    expose(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private void expose(View view) {
        ref.onExposured(view);
        listener.onADExposed();
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon,
                         List<View> clickViews, View privacyView, NativeAdListener listener) {
        // The privacy view is ignored, and the bind goes through the plain self-render or template
        // path.
        return bindView(view, lpOfContainer, lpOfAppIcon, clickViews, listener);
    }

    @Override
    public boolean recycle() {
        // Takes the express view out of the app's container, so the container no longer holds it
        // after recycle.
        if (expressView != null && expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        return super.recycle();
    }

    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isAppAd() {
        // A template ad has no ref, so this and the content getters below return false or null.
        return ref != null && ref.isAPP();
    }

    @Override
    public String getTitle() {
        return ref != null ? ref.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return ref != null ? ref.getDesc() : null;
    }

    @Override
    public List<String> getImageList() {
        return ref != null ? ref.getImgList() : null;
    }

    @Override
    public String getImageUrl() {
        return ref != null ? ref.getImgUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return ref != null ? ref.getIconUrl() : null;
    }

    @Override
    public int getDataSource() {
        return dataSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getTag() {
        // The tag is the underlying GDT object: the ref for self-render, or the express view for a
        // template.
        return (T) (ref != null ? ref : expressView);
    }

    /**
     * Marks the ad loaded; true.
     */
    @Override
    public boolean load(AdLoadListener listener) {
        loaded = true;
        return true;
    }

    @Override
    public boolean isLoaded() {
        // An ad that is not a video counts as loaded right away. A pattern-2 ad returns false
        // until load is called, then true. A template ad has a null ref, so it is never a video
        // and always counts as loaded.
        return loaded || !isVideoAd();
    }

    @Override
    public boolean isVideoAd() {
        return ref != null && ref.getAdPatternType() == PATTERN_VIDEO;
    }

    /**
     * The video controls below do nothing, and the video queries return false or 0.
     */
    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void onVideoAdExposured(View view) {
    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public boolean isBindedMediaView() {
        return false;
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener listener) {
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener listener) {
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }
}
