/*
 * Wraps a native ad so its main image can be swapped for a replacement URL supplied in the ad
 * response, while every other NativeAdData call passes through to the wrapped ad. Each wrapper is
 * tied to one position in the response's replacement list. The constructor records the wrapped
 * ad's original URL into that entry, and getImageUrl later returns the entry's URL instead. Every
 * delegating method tolerates a null wrapped ad by doing nothing or returning false, 0 or null.
 */
package com.talmetec.sdk.view.adflow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.NativeAdListener;
import com.talmetec.sdk.client.VideoSettings;
import com.talmetec.sdk.client.media.MediaAdView;
import com.talmetec.sdk.client.media.NativeAdMediaListener;
import com.talmetec.sdk.service.ad.entity.AdResponse;
import com.talmetec.sdk.service.ad.entity.ReplaceImg;

import java.util.List;

public class ReplaceImageAdWrapper implements NativeAdData {

    /**
     * May be null; every method checks it before delegating.
     */
    NativeAdData wrapped;
    AdResponse response ;
    /**
     * Position of this ad in the loaded list; the same index selects its entry in the replacement
     * list.
     */
    int index ;

    ReplaceImageAdWrapper(NativeAdData wrapped, AdResponse adResponse, int i) {
        this.wrapped = wrapped;
        this.response = adResponse ;
        this.index = i ;
        // The response must carry response data; only the replacement list and its length are
        // checked. When the list has no entry at this index, nothing is written and getImageUrl
        // falls back to the wrapped ad.
        List<ReplaceImg> replaceImgList = adResponse.getResponseData().getReplaceImg();
        if(replaceImgList != null && replaceImgList.size() > i ){
            ReplaceImg replaceImg = replaceImgList.get(i);
            // Writes into the shared response object, so the entry keeps the original URL
            // alongside its replacement.
            replaceImg.setOldImgUrl(wrapped != null ? wrapped.getImageUrl() : null);
        }
    }

    @Override
    public void attach(Activity activity) {
        if(wrapped != null){
            wrapped.attach(activity);
        }
    }

    @Override
    public void resume() {
        if(wrapped != null){
            wrapped.resume();
        }
    }

    @Override
    public boolean isAppAd() {
        return wrapped != null ? wrapped.isAppAd(): false;
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon, List<View> list, NativeAdListener nativeAdListener) {
        return wrapped != null ? wrapped.bindView(view,lpOfContainer, lpOfAppIcon, list, nativeAdListener) : null;
    }

    @Override
    public View bindView(View view, ViewGroup.LayoutParams lpOfContainer, FrameLayout.LayoutParams lpOfAppIcon, List<View> list, View privacyView, NativeAdListener nativeAdListener) {
        return wrapped != null ? wrapped.bindView(view,lpOfContainer, lpOfAppIcon, list,privacyView,nativeAdListener) : null;
    }

    @Override
    public String getTitle() {
        return wrapped != null ? wrapped.getTitle() : null;
    }

    @Override
    public String getDesc() {
        return wrapped != null ? wrapped.getDesc() : null;
    }

    @Override
    public List<String> getImageList() {
        // Only getImageUrl is replaced; the image list still comes unchanged from the wrapped ad.
        return wrapped != null ? wrapped.getImageList() : null;
    }

    @Override
    public String getImageUrl() {
        // Reads the list from the response on every call. Example: with a two-entry list, indexes
        // 0 and 1 return the replacement URLs, while index 2 returns the wrapped ad's own URL.
        List<ReplaceImg> replaceImgList = response.getResponseData().getReplaceImg();
        if(replaceImgList != null && replaceImgList.size() > index){
            return replaceImgList.get(index).getImgUrl() ;
        }
        return wrapped != null ? wrapped.getImageUrl() : null;
    }

    @Override
    public String getIconUrl() {
        return wrapped != null ? wrapped.getIconUrl() : null;
    }

    @Override
    public int getDataSource() {
        return wrapped != null ? wrapped.getDataSource() : 0;
    }

    @Override
    public <T> T getTag() {
        return wrapped != null ? wrapped.getTag() : null;
    }

    @Override
    public boolean load(AdLoadListener videoAdLoadListener) {
        return wrapped != null ? wrapped.load(videoAdLoadListener) : false;
    }

    @Override
    public boolean isLoaded() {
        // The feed-list cache checks this together with isVideoAd to hold back unloaded video ads,
        // so both must reflect the wrapped ad.
        return wrapped != null ? wrapped.isLoaded() : false;
    }

    @Override
    public boolean isVideoAd() {
        return wrapped != null ? wrapped.isVideoAd() : false;
    }

    @Override
    public void startVideo() {
        if(wrapped != null){
            wrapped.startVideo();
        }
    }

    @Override
    public void pauseVideo() {
        if(wrapped != null){
            wrapped.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if(wrapped != null){
            wrapped.resumeVideo();
        }
    }

    @Override
    public void stopVideo() {
        if(wrapped != null){
            wrapped.stopVideo();
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if(wrapped != null){
            wrapped.setVideoMute(mute);
        }
    }

    @Override
    public void onVideoAdExposured(View view) {
        if(wrapped != null){
            wrapped.onVideoAdExposured(view);
        }
    }

    @Override
    public boolean isVideoAdExposured() {
        return wrapped != null ? wrapped.isVideoAdExposured(): false;
    }

    @Override
    public boolean isBindedMediaView() {
        return wrapped != null ? wrapped.isBindedMediaView(): false;
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener nativeAdMediaListener) {
        if(wrapped != null){
            wrapped.bindMediaView(mediaAdView,videoSettings,nativeAdMediaListener);
        }
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener nativeAdMediaListener) {
        if(wrapped != null){
            wrapped.bindMediaView(mediaAdView,nativeAdMediaListener);
        }
    }

    @Override
    public int getVideoCurrentPosition() {
        return wrapped != null ? wrapped.getVideoCurrentPosition(): 0;
    }

    @Override
    public int getVideoDuration() {
        return wrapped != null ? wrapped.getVideoDuration(): 0;
    }

    @Override
    public boolean isRecycled() {
        return wrapped != null ? wrapped.isRecycled(): false;
    }

    @Override
    public boolean recycle() {
        // Only delegates; the replacement entry in the response is left as it is.
        return wrapped != null ? wrapped.recycle(): false;
    }
}
