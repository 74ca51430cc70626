/*
 * Requests Sigmob reward video ads and routes the SDK's events to the app's shared ad listener and
 * request callback. Sigmob hands out one shared ad instance with a single listener, so each
 * request stores a per-placement callback in listenersByPid and installs a forwarding listener
 * that looks up the callback by the placement named in each event. A callback leaves the map when
 * its ad is closed, and release empties the map so later events are dropped. The request callback
 * sees onRequset, then 200 on load, 201 when the video is cached, 2003 on a load error, or 2005 if
 * setup throws.
 */
package app.ad.sigmob;

import android.content.Context;

import com.acos.ad.ThirdSdkAdAssistant;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;

import adlog.AdLog;

public class SigmobAdRequester {

    private static final String logTag = "SigmobSdkAdRequestImpl";
    /**
     * Maps a placement id to the callback of its latest request. Created on the first request and
     * set back to null by release; a second request for the same pid replaces the first one's
     * callback.
     */
    private HashMap<String, WindRewardedVideoAdListener> listenersByPid;

    public static String getAppId() {
        return adconfig.AdAppIdConfig.sigmobAppId;
    }

    public static String getAppKey() {
        return adconfig.AdAppIdConfig.sigmobKey;
    }

    public static String getSdkVersion() {
        return WindAds.getVersion();
    }

    /**
     * Afterwards the forwarding listener finds no map and drops every event until the next request
     * creates a new one.
     */
    public void release() {
        if (listenersByPid != null) {
            listenersByPid.clear();
            listenersByPid = null;
        }
    }

    /**
     * Returns true once loadAd has been called; the outcome then arrives as events on the
     * registered callback. False means isRequestAd rejected the config or setup threw.
     */
    public boolean requestRewardVideoAd(final Context context, final ThirdSdkAdAssistant.AdSdkConfig config,
                                        final ThirdSdkAdAssistant.SdkRewardADListener listener,
                                        final ThirdSdkAdAssistant.RequestCallBack reqCallBack) {
        if (AdLog.isDebug()) {
            AdLog.d(logTag, "requestWindRewardVideoAd : " + config + " requesetNum : " + (config == null ? "null" : config.getRequesetNum()));
        }
        // When isRequestAd says no, the method returns before onRequset, so the request callback
        // hears nothing.
        if (!ThirdSdkAdAssistant.AdSdkConfig.isRequestAd(config, null)) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, "requestWindRewardVideoAd isRequestAd=======false========");
            }
            return false;
        }
        try {
            if (reqCallBack != null) {
                // Sent before SDK setup, so a failure below yields onRequset followed by
                // onResponse with 2005.
                reqCallBack.onRequset(config);
            }

            WindAds ads = WindAds.sharedAds();
            ads.setDebugEnable(AdLog.isDebug());
            // Started on every request with the config's app id, not getAppId(), and the app key.
            ads.startWithOptions(context, new WindAdOptions(config.getAppid(), getAppKey()));

            final WindRewardedVideoAd wind = WindRewardedVideoAd.sharedInstance();
            final WindRewardAdRequest request = new WindRewardAdRequest(config.getPid(), config.getPid(), null);

            if (listenersByPid == null) {
                listenersByPid = new HashMap<>();
            }

            // The callback builds its bean at construction, so even a load error reaches the
            // listener with a non-null bean.
            SigmobRewardAdCallback callback = new SigmobRewardAdCallback(context, config, listener, reqCallBack, request);
            // Registered before the forwarder is installed and before loadAd, so the first event
            // for this placement already finds it.
            listenersByPid.put(config.getPid(), callback);

            // The shared ad instance has a single listener; forward each event to the callback registered for its placement.
            wind.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {

                // Reads the field when each event arrives, so every placement in the map is served
                // by whichever forwarder was installed last, and nothing is delivered after
                // release.
                private WindRewardedVideoAdListener getListener(String placement) {
                    return listenersByPid == null ? null : listenersByPid.get(placement);
                }

                @Override
                public void onVideoAdLoadSuccess(String placement) {
                    // Events for a placement with no entry, such as after its close or after
                    // release, are dropped.
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdLoadSuccess(placement);
                    }
                }

                @Override
                public void onVideoAdPreLoadSuccess(String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdPreLoadSuccess(placement);
                    }
                }

                @Override
                public void onVideoAdPreLoadFail(String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdPreLoadFail(placement);
                    }
                }

                @Override
                public void onVideoAdPlayStart(String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdPlayStart(placement);
                    }
                }

                @Override
                public void onVideoAdPlayEnd(String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdPlayEnd(placement);
                    }
                }

                @Override
                public void onVideoAdClicked(String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdClicked(placement);
                    }
                }

                @Override
                public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdClosed(windRewardInfo, placement);
                    }
                    // Removed only after the close is forwarded, so the callback still receives
                    // it; a load or play error leaves the entry until a later close, a new request
                    // for the pid, or release.
                    if (listenersByPid != null) {
                        listenersByPid.remove(placement);
                    }
                }

                @Override
                public void onVideoAdLoadError(WindAdError windAdError, String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdLoadError(windAdError, placement);
                    }
                }

                @Override
                public void onVideoAdPlayError(WindAdError windAdError, String placement) {
                    WindRewardedVideoAdListener l = getListener(placement);
                    if (l != null) {
                        l.onVideoAdPlayError(windAdError, placement);
                    }
                }
            });

            // The load starts only after the callback and forwarder are in place, so every event
            // it produces can be routed.
            wind.loadAd(request);
            if (AdLog.isDebug()) {
                AdLog.e(logTag, "requestWindRewardVideoAd ： " + config.getPid());
            }
            return true;
        } catch (Exception e) {
            // Messages and stack traces are logged only when AdLog is in debug mode; the request
            // callback gets 2005 with the exception message either way.
            if (AdLog.isDebug()) {
                AdLog.e(logTag, "requestWindRewardVideoAd Exception ： " + e.getMessage());
                e.printStackTrace();
            }
            if (reqCallBack != null) {
                reqCallBack.onResponse(config, 2005, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Per-request handler reached through the forwarder; it turns Sigmob events into calls on the
     * shared listener and, for load outcomes, on the request callback.
     */
    private class SigmobRewardAdCallback implements WindRewardedVideoAdListener {
        private Context context;
        private ThirdSdkAdAssistant.AdSdkConfig config;
        private ThirdSdkAdAssistant.RequestCallBack callBack;
        private ThirdSdkAdAssistant.SdkRewardADListener listener;
        private SigmobRewardAdBean adBean;

        public SigmobRewardAdCallback(Context context, ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkRewardADListener listener,
                                      ThirdSdkAdAssistant.RequestCallBack callBack, WindRewardAdRequest request) {
            this.context = context;
            this.config = config;
            this.callBack = callBack;
            this.listener = listener;
            // The bean holds the shared instance and this request, which showRewardVideoAd later
            // needs to check readiness and show.
            this.adBean = new SigmobRewardAdBean(WindRewardedVideoAd.sharedInstance(), request, config.getPid());
        }

        @Override
        public void onVideoAdLoadSuccess(String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdLoadSuccess : " + placement);
            }
            // listener is called without a null check in every event here, so it must be non-null.
            listener.onADLoad(adBean);
            if (callBack != null) {
                // Load success reports 200 with the fixed text "onADLoad" rather than a price.
                callBack.onResponse(config, 200, "onADLoad");
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdPreLoadSuccess : " + placement);
            }
            listener.onVideoCached(adBean);
            if (callBack != null) {
                // Caching gets its own response, 201, separate from the 200 sent on load success.
                callBack.onResponse(config, 201, "onVideoCached");
            }
        }

        @Override
        public void onVideoAdPreLoadFail(String placement) {
            // A failed preload is only logged; neither the listener nor the request callback is
            // told.
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdPreLoadFail : " + placement);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdPlayStart : " + placement);
            }
            listener.onADShow(adBean);
            listener.onADExpose(adBean);
        }

        @Override
        public void onVideoAdPlayEnd(String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdPlayEnd : " + placement);
            }
            listener.onVideoComplete(adBean);
        }

        @Override
        public void onVideoAdClicked(String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdClicked : " + placement);
            }
            listener.onADClick(adBean);
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdClosed : " + placement +
                        " isComplete : " + windRewardInfo.isComplete());
            }
            // The reward result comes from the SDK's completion flag and is sent before onADClose,
            // so the listener knows the reward outcome before it handles the close.
            listener.onRewardVerify(adBean, windRewardInfo.isComplete(), 0, placement);
            listener.onADClose(adBean);
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdLoadError : " + placement +
                        " windAdError : " + windAdError.toString());
            }
            // The listener gets the SDK's numeric code, while the request callback always gets
            // 2003 with placement, code and error text in its message.
            listener.onError(adBean, windAdError.getErrorCode(), windAdError.toString());
            if (callBack != null) {
                callBack.onResponse(config, 2003, placement + " code: " + windAdError.getErrorCode() + " message: " + windAdError.toString());
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placement) {
            if (AdLog.isDebug()) {
                AdLog.e(logTag, config.getPid() + " requestWindRewardVideoAd onVideoAdPlayError : " + placement +
                        " windAdError : " + windAdError.toString());
            }
            // A play error reaches only the listener; the request callback is not told.
            listener.onVideoError(adBean);
        }
    }
}
