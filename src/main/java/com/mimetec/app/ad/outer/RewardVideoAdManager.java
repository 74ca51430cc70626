/*
 * Runs one rewarded-video or interaction ad request at a time and reports each step as a
 * "bb_reward_video_ad_status" event. requestRewardVideoAd filters repeated taps and stores the
 * activity, params and callback. It then either calls loadAd at once or only reports a permission
 * check, leaving loadAd to be called later. loadAd fetches the candidate list for the position id
 * and starts a timeout. showNextAd walks that list until one item starts showing, and the SDK
 * listeners fall back to showNextAd when that item fails. Every path ends in resetState, through a
 * close or dismiss event or through failAd, and only then is a new request accepted; all of this
 * shares the fields below.
 */
package com.mimetec.app.ad.outer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.acos.ad.ThirdSdkAdAssistant;
import com.acos.ad.ThridSdkAdBean;
import com.commonbusiness.v1.db.model.AdItem;
import com.mimetec.app.ad.AdRegistry;
import com.mimetec.app.ad.reward.AdRewardVideoActivity;
import com.mimetec.app.deliver.AdDeliverRecorder;
import com.mimetec.app.deliver.AdListener;
import com.mimetec.app.deliver.EventReporter;
import com.mimetec.app.global.AppContext;
import com.mimetec.app.global.AppPreferences;
import com.mimetec.app.permission.PermissionForceImeiActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.yixia.component.third.net.model.NetException;

import video.yixia.tv.lab.logger.DebugLog;
import video.yixia.tv.lab.thread.UIHandlerUtils;

public class RewardVideoAdManager {
    //    请求中
    private static final int STATUS_REQUEST = 100;
    //    无广告
    private static final int STATUS_NO_AD = 101;
    //    权限检测中
    private static final int STATUS_PERMISSION_CHECK = 102;
    //    权限检测通过，直接请求
    public static final int FROM_PERMISSION_PASSED = 200;
    //    奖励视频广告显示（按广告信息）
    private static final int STATUS_REWARD_SHOWN = 103;
    //插屏广告显示（按广告信息）
    private static final int STATUS_INTERACTION_SHOWN = 104;
    //全屏广告显示（按广告信息）
    private static final int STATUS_FULLSCREEN_SHOWN = 105;
    //    无广告位参数
    private static final int STATUS_NO_POS = 106;
    //    超时未成功播放
    private static final int STATUS_TIMEOUT = 107;
    //    SDK加载成功但展示失败
    private static final int STATUS_SDK_LOADED = 110;
    //    超时后才加载成功，已取消
    private static final int STATUS_CANCELLED = 111;

    public static final int STATUS_SHOW_SDK = 108;
    public static final int STATUS_SHOW_FULLSCREEN = 109;
    public static final int STATUS_SHOW_EXPRESS = 112;
    public static final int STATUS_SHOW_CUSTOM = 201;

    private final String logTag = "BbRewardVideoAdManagerB";
    /**
     * Set when the timeout fires; a load that arrives afterwards is reported as cancelled instead
     * of shown.
     */
    private boolean timedOut;
    private boolean errorPending;
    /**
     * True from loadAd until resetState; while set, new requests are refused with a toast.
     */
    private boolean requesting;
    /**
     * Remaining candidates; an item that starts showing is removed, so a later retry begins with
     * the next one.
     */
    private List<AdItem> adList;
    private AdItem currentAd;
    private Activity activity;
    private boolean rewardVerified;
    private BbAdParamsObj params;
    private RewardVideoAdCallback callback;
    /**
     * Collects error texts for the current request; every status event sends it as "error", and it
     * is cleared on a new request and on reset.
     */
    private List<String> errorList;
    /**
     * Time of the last accepted request, used for the tap filter and sent as lastClickTime and
     * gapTime.
     */
    private long lastRequestTime;
    /**
     * Fires after the configured delay unless a show, or failAd, removes it first; timedOut makes a
     * later onADLoad report STATUS_CANCELLED instead of showing.
     */
    Runnable timeoutRunnable = () -> {
        timedOut = true;
        //所有广告请求超时则结束
        failAd(STATUS_TIMEOUT);
    };

    private static class InstanceHolder {
        static RewardVideoAdManager instance = new RewardVideoAdManager();
    }

    /**
     * Returns one shared manager, so all callers share the same request state and callback.
     */
    public static RewardVideoAdManager getInstance() {
        if (InstanceHolder.instance == null) {
            synchronized (InstanceHolder.class) {
                if (InstanceHolder.instance == null) {
                    InstanceHolder.instance = new RewardVideoAdManager();
                }
            }
        }
        return InstanceHolder.instance;
    }

    public RewardVideoAdManager() {
    }

    public void requestRewardVideoAd(Activity activity, BbAdParamsObj params, RewardVideoAdCallback callback) {

        // Drops a call that comes less than 200 ms after the last accepted one, only logging it.
        // With the last request at 1000 and now at 1150, the gap of 150 is dropped; at 1200 the
        // call is accepted. A gap of 0 or below passes this check.
        if (System.currentTimeMillis() - lastRequestTime > 0 && System.currentTimeMillis() - lastRequestTime < 200) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, "requestRewardVideoAd  : " + (System.currentTimeMillis() - lastRequestTime));
            }
        } else {
            // Only accepted calls move the timestamp, so a burst of taps cannot stretch the 200 ms
            // window.
            lastRequestTime = System.currentTimeMillis();

            DebugLog.e(logTag, "requestRewardVideoAd isRequest : " + requesting);
            if (requesting) {
                com.commonview.prompt.ToastUtil.getInstance().show(AppContext.getContext(), "操作过于频繁，请稍后再试！");
            } else {
                this.activity = activity;
                this.params = params;
                this.callback = callback;
                // Cleared so status events for this request do not carry ad fields left over from
                // the previous one.
                currentAd = null;
                if (errorList == null) errorList = new ArrayList<>();
                else errorList.clear();
                // If permissions are missing, this only reports STATUS_PERMISSION_CHECK; nothing
                // here loads, so loadAd must be called from elsewhere.
                if (!PermissionForceImeiActivity.needRequestPermissions(activity, PermissionForceImeiActivity.FORCE_PERMISSIONS)) {
                    loadAd(FROM_PERMISSION_PASSED);
                } else {
                    reportStatus(STATUS_PERMISSION_CHECK);
                }
            }
        }


    }


    /**
     * loadType is used only as the reported requestFrom value. It needs params from
     * requestRewardVideoAd; without them the request ends with STATUS_NO_POS.
     */
    public void loadAd(int loadType) {
        if (params != null) {
            requesting = true;
            timedOut = false;
            rewardVerified = false;
            reportStatusFrom(STATUS_REQUEST, loadType);
            // The result comes back through AdListCallback into setAdListAndShow.
            new adfetch.AdListFetcher(new AdListCallback()).fetch(params.getPosId());
            // The timeout is read from preferences and defaults to 8000 ms; a successful show or
            // failAd cancels it.
            UIHandlerUtils.getInstance().postDelayed(timeoutRunnable, AppPreferences.getInstance().getInt("bobo_game_reward_video_ad_delay_time_b", 8000));
        } else {
            reportStatusFrom(STATUS_NO_POS, loadType);
            resetState();
        }
    }

    /**
     * Both outcomes pass on whatever list arrived. The error path also records a text built from
     * the error code, status code and message.
     */
    private class AdListCallback implements adfetch.AdListFetcher.Callback {
        @Override
        public void onResult(List<AdItem> ads, String err) {
            setAdListAndShow(ads, err);
        }

        @Override
        public void onError(List<AdItem> ads, NetException e) {
            setAdListAndShow(ads, "errorCode : " + e.getErrorCode() + "  statusCode : " + e.getStatusCode() + "  errorMsg : " + e.getMessage());
        }
    }

    /**
     * Passed to AdRegistry.showRewardAd for SDK-delivered reward items. Its adExposed,
     * videoCompleted and skipped flags describe only the ad that last reached onADLoad.
     */
    public ThirdSdkAdAssistant.SdkRewardADListener rewardListener = new ThirdSdkAdAssistant.SdkRewardADListener() {
        private boolean adExposed;
        private boolean videoCompleted;
        private boolean skipped;

        @Override
        public void onVideoCached(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onVideoCached : ");
            }
        }

        @Override
        public void onADLoad(ThridSdkAdBean bean) {
            adExposed = false;
            videoCompleted = false;
            skipped = false;
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, bean.getPid() + "  onADLoad : ");
            }
            // Tries a rewarded show first, then a full-screen show; the first one that succeeds
            // cancels the timeout and reports success to the callback.
            if (!timedOut) {
                if (bean.showRewardVideoAd(activity)) {
                    DebugLog.e(logTag, "onADLoad showRewardVideoAd : " + bean.getPid());
                    reportStatus(STATUS_REWARD_SHOWN);
                    UIHandlerUtils.getInstance().removeCallbacks(timeoutRunnable);
                    if (callback != null) {
                        callback.onAdResult(currentAd, params, true);
                    }
                } else if (bean.showFullScreenVideoAd(activity)) {
                    reportStatus(STATUS_FULLSCREEN_SHOWN);
                    DebugLog.e(logTag, "onADLoad showFullScreenVideoAd : " + bean.getPid());
                    UIHandlerUtils.getInstance().removeCallbacks(timeoutRunnable);
                    if (callback != null) {
                        callback.onAdResult(currentAd, params, true);
                    }
                } else {
                    // The SDK loaded the ad but neither show worked, so the next candidate is
                    // tried.
                    reportStatus(STATUS_SDK_LOADED);
                    showNextAd(true);
                }
            } else {
                // failAd has already told the callback that the request failed, so the late ad is
                // only reported and not shown.
                DebugLog.e(logTag, "onSdkAdLoad : tickTimeCancel ");
                reportStatus(STATUS_CANCELLED);
            }
        }

        @Override
        public void onError(ThridSdkAdBean bean, int code, String message) {
            if (DebugLog.isDebug()) {
                DebugLog.e(logTag, (bean == null ? (currentAd != null ? currentAd.getAds_pid() : "") : bean.getPid()) + "  onError : " + code + message);
            }
            // errorPending is true only while the block below runs showNextAd; an error arriving
            // in that window is dropped so one failure cannot start a second pass over the list.
            // After the timeout ended the request, no further item is tried.
            if (errorPending || timedOut) {
                DebugLog.e(logTag, "onSdkLoading : wait==== ");
                return;
            }
            // Example entry: "<pid> === code: 5, message: x"; the pid falls back to currentAd's,
            // or to an empty string.
            String errStr = (bean == null ? (currentAd != null ? currentAd.getAds_pid() : "") : bean.getPid()) + " === code: " + code + ", message: " + message;
            if (errorList != null) errorList.add(errStr);
            UIHandlerUtils.getInstance().executeInMainThread(() -> {
                errorPending = true;
                // currentAd here is the item that was removed from adList when it started showing,
                // so the retry below moves on to the next item.
                com.mimetec.app.request.AdRequestReporter.Companion.getInstance().reportError(currentAd, "code : " + code + "，message" + message);
                if (DebugLog.isDebug()) {
                    com.commonview.prompt.ToastUtil.getInstance().show(AppContext.getContext(), "播放失败了 稍后再试试code: " + code + " message: " + message);
                }
                showNextAd(false);
                errorPending = false;
            });
        }

        @Override
        public void onADShow(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + " onADShow : " + (currentAd != null));
            }
        }

        @Override
        public void onADExpose(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADExpose : " + (currentAd != null));
            }
            // Recorded so that onADClose can tell whether the user ever saw the ad.
            if (currentAd != null) AdListener.reportExpose(currentAd);
            adExposed = true;
        }

        @Override
        public void onRewardVerify(ThridSdkAdBean bean, boolean rewardVerify, int rewardAmount, String rewardName) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onRewardVerify rewardVerify : " + rewardVerify + " rewardAmount: " + rewardAmount + " rewardName: " + rewardName);
            }
            if (currentAd != null) {
                // Whether the reward was verified picks which of the two action codes is reported.
                int rewardCode = rewardVerify ? 907 : 908;
                AdListener.reportAction(currentAd, 9, rewardCode);
            }
            // Kept for onADClose, which reports it and passes it to the callback.
            rewardVerified = rewardVerify;
        }

        @Override
        public void onADClick(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADClick : " + (currentAd != null));
            }
            if (currentAd != null) AdListener.reportAction(currentAd, 9, 901);
        }

        @Override
        public void onVideoComplete(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onVideoComplete");
            }
            if (currentAd != null) AdListener.reportAction(currentAd, 9, 903);
            videoCompleted = true;
        }

        @Override
        public void onADClose(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onADClose rewardVerify : " + rewardVerified);
            }
            if (currentAd != null) {
                AdDeliverRecorder.onAdClose(currentAd);
                AdListener.reportActionWithReward(currentAd, rewardVerified, 9, 902);
            }

            // onAdNotExposed is added only when the ad was neither rewarded nor exposed, for
            // example when it closed before any exposure event.
            if (callback != null) {
                callback.onAdComplete(currentAd, params, rewardVerified);
                if (!rewardVerified && !adExposed) {
                    callback.onAdNotExposed(currentAd, params);
                }
            }
            // Frees the manager for the next request; currentAd, params and the callback stay set
            // until the next request replaces them.
            resetState();
        }

        @Override
        public void onVideoError(ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onVideoError ");
            }
            if (currentAd != null) AdListener.reportAction(currentAd, 9, 904);
            // A playback failure falls through to the next candidate, in the same way as onError.
            showNextAd(false);
        }

        @Override
        public void onSkippedVideo(boolean isOnChick, ThridSdkAdBean bean) {
            if (DebugLog.isDebug()) {
                DebugLog.w(logTag, (bean == null ? currentAd.getAds_pid() : bean.getPid()) + "  onSkippedVideo : ");
            }
            if (currentAd != null) AdListener.reportAction(currentAd, 9, 906);
            com.mimetec.app.request.AdRequestReporter.Companion.getInstance().reportAdEvent(300, currentAd, params);
            skipped = true;
        }
    };

    /**
     * Used by showNextAd when the show type is ParamsAdType_Interaction.
     */
    private ThirdSdkAdAssistant.SdkExpressAdInteractionAd interactionListener = new ThirdSdkAdAssistant.SdkExpressAdInteractionAd() {
        @Override
        public void onInteractionAdLoad(ThridSdkAdBean ad) {
            DebugLog.w(logTag, "onInteractionAdLoad");
            // On success the timeout is cancelled and the callback gets a positive result;
            // otherwise the next candidate is tried.
            if (ad.showInteractionAd(activity)) {
                reportStatus(STATUS_INTERACTION_SHOWN);
                UIHandlerUtils.getInstance().removeCallbacks(timeoutRunnable);
                if (callback != null) callback.onAdResult(currentAd, params, true);
            } else {
                showNextAd(true);
            }
        }

        @Override
        public void onError(int code, String message) {
            DebugLog.w(logTag, "onError : " + code + " message : " + message);
            showNextAd(false);
        }

        @Override
        public void onAdShow(ThridSdkAdBean ad) {
            DebugLog.w(logTag, "onAdShow");
            if (currentAd != null) AdListener.reportExpose(currentAd);
        }

        @Override
        public void onAdClicked(ThridSdkAdBean ad) {
            DebugLog.w(logTag, "onAdClicked");
            if (currentAd != null) AdListener.reportAction(currentAd, 1, 901);
        }

        @Override
        public void onAdDismiss(ThridSdkAdBean ad) {
            DebugLog.w(logTag, "onAdDismiss");
            // A dismissed interaction ad is always reported to the callback as rewarded.
            if (callback != null) callback.onAdComplete(currentAd, params, true);
            resetState();
        }

        @Override
        public boolean onRenderSuccess(View ad, float width, float height) {
            DebugLog.w(logTag, "onRenderSuccess : " + width + " : " + height);
            return true;
        }

        @Override
        public void onRenderFail(View ad, String msg, int code) {
            DebugLog.w(logTag, "onRenderFail msg : " + msg + " code : " + code);
        }
    };

    /**
     * requestNext only appears in the log. The walk always starts from the head of adList; items
     * that started showing were removed, and items that could not start stay in the list. Example:
     * with [A, B, C], A starts and is removed, leaving [B, C]; when A then reports an error, this
     * call tries B.
     */
    private void showNextAd(boolean requestNext) {
        DebugLog.e(logTag, timedOut + "  showSdkCommonAdBean : " + requestNext);
        boolean shown = false;
        if (adList != null && params != null) {
            for (AdItem ad : adList) {
                // Updated for each item tried, so after a full failure it holds the last item,
                // which failAd and the status event report.
                currentAd = ad;
                if (params.getShowAdType() == BbAdParamsObj.ParamsAdType_Reward) {
                    // The in-app player is used only for items whose access method is "api" and
                    // whose BbAdApi, main info and video info are all present; every other item
                    // goes through the SDK with rewardListener.
                    if (!TextUtils.equals(currentAd.getAds_access_method(),"api") || currentAd.getBbAdApi() == null || currentAd.getBbAdApi().getAdsMain() == null || currentAd.getBbAdApi().getVideoInfo() == null) {
                        shown = AdRegistry.getInstance().showRewardAd(activity, ad, rewardListener);
                    } else {
                        // No SDK load callback follows this path, so success is reported right
                        // here.
                        shown = AdRewardVideoActivity.launch(activity, currentAd);
                        if (shown) {
                            reportStatus(STATUS_REWARD_SHOWN);
                            UIHandlerUtils.getInstance().removeCallbacks(timeoutRunnable);
                            if (callback != null) {
                                callback.onAdResult(currentAd, params, true);
                            }
                        }
                    }
                } else if (params.getShowAdType() == BbAdParamsObj.ParamsAdType_Interaction) {
                    shown = AdRegistry.getInstance().showInteractionAd(activity, ad, interactionListener);
                }
                if (shown) break;
            }
            if (shown) {
                // Removes only the item that started showing; it is not removed before the loop
                // ends.
                adList.remove(currentAd);
                return;
            }
        }
        if (DebugLog.isDebug()) {
            DebugLog.e(logTag, "showSdkCommonAdBean : " + (currentAd != null ? currentAd.getAds_pid() : ""));
        }
        // Reached with a null list, an empty list, missing params, or when no item could start.
        failAd(STATUS_NO_AD);
    }

    /**
     * Cancels the timeout, tells the callback the request failed, and shows a network-problem
     * toast for every cause, the timeout included. The status is reported before resetState so the
     * event still carries the collected errors.
     */
    private void failAd(int errorCode) {
        UIHandlerUtils.getInstance().removeCallbacks(timeoutRunnable);
        if (callback != null) callback.onAdResult(currentAd, params, false);
        reportStatus(errorCode);
        com.commonview.prompt.ToastUtil.getInstance().show(AppContext.getContext(), "哎呀，你的网络好像有点问题哦，检查一下吧！");
        resetState();
    }

    public void reportStatus(int code) {
        reportStatusFrom(code, -1);
    }

    /**
     * The local map hides the params field, so the position id is read through this.params.
     */
    public void reportStatusFrom(int code, int loadType) {
        Map<String, String> params = new ArrayMap<>();
        if (currentAd != null) {
            params.put("viewId", currentAd.getView_id());
            params.put("appId", currentAd.getAds_appid());
            params.put("pid", currentAd.getAds_pid());
            params.put("pidType", "" + currentAd.getAds_pid_type());
            params.put("master", currentAd.getAds_master());
            // desc and posDesc both take the item's description.
            params.put("desc", currentAd.getDesc());
            params.put("posDesc", currentAd.getDesc());
            params.put("posName", currentAd.getAds_pos_name());
            params.put("posid", "" + currentAd.getAds_pos_id());
            params.put("position", "" + currentAd.getAds_position());
        }
        params.put("posId", this.params == null ? "" : "" + this.params.getPosId());
        params.put("type", "" + code);
        // Sent in the list's text form, for example "[e1, e2]", or as "" before any request.
        params.put("error", errorList == null ? "" : errorList.toString());
        // reportStatus passes -1, so only loadAd's events include requestFrom.
        if (loadType != -1) params.put("requestFrom", "" + loadType);
        params.put("currentTime", "" + System.currentTimeMillis());
        params.put("lastClickTime", "" + lastRequestTime);
        // Milliseconds since the last accepted request; for example, an event 3000 ms after the
        // tap reports "3000".
        params.put("gapTime", "" + ((System.currentTimeMillis() - lastRequestTime)));
        EventReporter.report("bb_reward_video_ad_status", params);
    }

    private void setAdListAndShow(List<AdItem> ads, String err) {
        // Empty error text is skipped, so a successful fetch adds nothing to the list.
        if (errorList != null && !TextUtils.isEmpty(err)) errorList.add(err);
        currentAd = null;
        adList = ads;
        showNextAd(true);
    }

    /**
     * Clears only the in-flight flags and errors; timedOut stays set until the next loadAd.
     */
    private void resetState() {
        if (errorList != null) errorList.clear();
        errorPending = false;
        requesting = false;
    }
}
