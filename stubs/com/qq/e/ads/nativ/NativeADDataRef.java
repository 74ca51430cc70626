// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/**
 * One native ad's data, shown in the app's own views.
 */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImgList();

    int getAdPatternType();

    String getImgUrl();

    boolean isAPP();

    double getAPPPrice();

    void onExposured(View view);

    void onClicked(View view);

    int getAPPStatus();

    int getProgress();

    int getAPPScore();

    void negativeFeedback();

    long getDownloadCount();
}
