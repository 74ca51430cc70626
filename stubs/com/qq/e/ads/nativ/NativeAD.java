// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads native ads for the app's own views: an error for an empty position id, else the count
 * asked, each named after its position id and index: image ads (pattern 1) at even indexes,
 * video ads (pattern 2) at odd ones.
 */
public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);
    }

    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(AdError.NO_POSITION_ID, "empty position id"));
                return;
            }
            List<NativeADDataRef> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Ad(posId + "-" + i, i % 2 == 0 ? 1 : 2));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Ad implements NativeADDataRef {
        private final String name;
        private final int pattern;

        Ad(String name, int pattern) {
            this.name = name;
            this.pattern = pattern;
        }

        @Override public String getTitle() { return "ad " + name; }
        @Override public String getDesc() { return "the ad " + name + " of the stand-in"; }
        @Override public String getIconUrl() { return "http://img.example/" + name + "-icon.png"; }
        @Override public List<String> getImgList() { return Collections.singletonList(getImgUrl()); }
        @Override public int getAdPatternType() { return pattern; }
        @Override public String getImgUrl() { return "http://img.example/" + name + ".png"; }
        @Override public boolean isAPP() { return false; }
        @Override public double getAPPPrice() { return 0; }
        @Override public void onExposured(View view) { }
        @Override public void onClicked(View view) { }
        @Override public int getAPPStatus() { return 0; }
        @Override public int getProgress() { return 0; }
        @Override public int getAPPScore() { return 0; }
        @Override public void negativeFeedback() { }
        @Override public long getDownloadCount() { return 0; }
    }
}
