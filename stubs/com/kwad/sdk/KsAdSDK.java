// Stand-in for the Kuaishou ad SDK: plain loaders that answer on the main looper.
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;
import java.util.function.BiConsumer;

/**
 * Each load answers on the main looper: with an error for a scene id below 1, else with one ad.
 */
public final class KsAdSDK {

    private static final int ERROR_NO_SCENE = 40003;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private KsAdSDK() {
    }

    /**
     * This stub always gives the same fixed text, unlike the Kuaishou SDK, which reports its real
     * version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    /**
     * The empty body ignores the context and config, unlike the Kuaishou SDK, which sets itself up
     * here.
     */
    public static void init(Context context, SdkConfig config) {
    }

    public static IAdRequestManager getAdManager() {
        return new IAdRequestManager() {
            @Override
            public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
                answer(scene, listener::onError,
                        () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
            }

            @Override
            public void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener) {
                answer(scene, listener::onError,
                        () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())));
            }
        };
    }

    private static void answer(AdScene scene, BiConsumer<Integer, String> onError, Runnable onAd) {
        MAIN.post(() -> {
            if (scene.posId < 1) {
                onError.accept(ERROR_NO_SCENE, "no scene id");
            } else {
                onAd.run();
            }
        });
    }
}
