// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeExpressADListener {
    void onNoAD(AdError error);

    void onADLoaded(List<NativeExpressADView> views);

    void onRenderSuccess(NativeExpressADView view);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);
}
