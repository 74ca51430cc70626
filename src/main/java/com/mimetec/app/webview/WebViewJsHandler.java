/*
 * Serves one named JavaScript bridge call for a web view fragment, along with a set of action-name
 * constants and small readers for JSON bridge payloads. The fragment is held weakly. handler
 * checks that the fragment still exists and is attached, logs the call in debug builds, and then
 * keeps the supplied callback so the bridge can fetch it later through getCallBackFunction. Each
 * reader parses the payload with org.json, prints the stack trace on a parse error and falls back
 * to a fixed default. The static getCode and isHandled read a code/data reply shape and need no
 * instance.
 */
package com.mimetec.app.webview;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.SharedPrefsHolder;
import common.UserSessionHolder;

import tv.yixia.bobo.base.web.jsbridge.BridgeHandler;
import tv.yixia.bobo.base.web.jsbridge.CallBackFunction;

import tv.yixia.component.third.net.bb.BbNetPublicParams;

import video.yixia.tv.lab.logger.DebugLog;

/**
 * js交互的处理方法
 */
public class WebViewJsHandler implements BridgeHandler {

    private static final String LOG_TAG = "BaseWebViewFragment";

    /**
     * 清除缓存
     */
    public static final String CLEAR_CACHE_ACTION = "getNativeClearCache";
    /**
     * 获取公共参数
     */
    public static final String PUBLIC_PARAMS_ACTION = "getNativePublicParams";
    /**
     * 回退（原生导航返回）
     */
    public static final String NAV_BAR_BACK_ACTION = "getNativeNavBarBack";
    /**
     * 跳转指定跳转页
     */
    public static final String JUMP_URL_ACTION = "setJumpUrl";
    /**
     * 设置标题
     */
    public static final String SET_TITLE_ACTION = "setNativeTitle";
    /**
     * 设置副标题
     */
    public static final String SET_SUBTITLE_ACTION = "setNativeSubtitle";
    /**
     * 刷新页面
     */
    public static final String RELOAD_PAGE_CALLBACK = "cbReloadPage";
    /**
     * 原生动作回调
     */
    public static final String NATIVE_ACTION_CALLBACK = "cbNativeAction";
    /**
     * 原生事件中心回调
     */
    public static final String EVENT_CENTER_CALLBACK = "cbNativeEventCenter";
    /**
     * 调起分享
     */
    public static final String SHARE_PANEL_ACTION = "callSharePanel";
    /**
     * 调起升级面板
     */
    public static final String UPGRADE_PANEL_ACTION = "callUpgradePanel";
    /**
     * 调起登录模块
     */
    public static final String LOGIN_MODULE_ACTION = "callLoginModule";
    /**
     * 跳转到关注页
     */
    public static final String FOLLOW_PAGE_ACTION = "jumpFollowPage";
    /**
     * 拉取微信授权
     */
    public static final String WX_AUTHORIZE_ACTION = "getWxAuthorize";
    /**
     * 拉取微博授权
     */
    public static final String WB_AUTHORIZE_ACTION = "getWbAuthorize";
    /**
     * 原生控制的开关设置
     */
    public static final String SET_SWITCH_STATUS_ACTION = "setNativeSwitchStatus";
    /**
     * 获取原生开关的状态
     */
    public static final String GET_SWITCH_STATUS_ACTION = "getNativeSwitchStatus";
    /**
     * 设置feed页奖励倒计时
     */
    public static final String FEED_REWARD_COUNTDOWN_ACTION = "setFeedRewardCountdown";
    /**
     * 广告点击
     */
    public static final String ADS_CLICK_ACTION = "adsClick";
    /**
     * 广告展示
     */
    public static final String ADS_IMPRESSION_ACTION = "adsImpression";
    /**
     * 下拉刷新状态设置
     */
    public static final String PULL_DOWN_REFRESH_ACTION = "setPullDownRefreshStatus";
    /**
     * scheme跳转
     */
    public static final String SCHEME_JUMP_ACTION = "schemeJump";
    /**
     * 拉取支付宝授权
     */
    public static final String ALIPAY_AUTHORIZE_ACTION = "getAlipayAuthorize";
    /**
     * 设置滑动状态
     */
    public static final String SET_SLIDE_STATUS_ACTION = "setNativeSlideStatus";
    /**
     * 调起绑定手机的模块
     */
    public static final String BIND_PHONE_MODULE_ACTION = "callBindPhoneModule";
    /**
     * Plain string values "1" to "4"; getTypeAndStatus uses VALUE_ONE as the text for a true
     * status, paired with "-1" for false.
     */
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";
    public static final String VALUE_THREE = "3";
    public static final String VALUE_FOUR = "4";
    /**
     * post消息到webview
     */
    public static final String POST_MESSAGE_ACTION = "setNativePostMessage";
    /**
     * 导航栏状态控制
     */
    public static final String NAV_STATUS_BAR_ACTION = "setNativeNavStatusBar";
    /**
     * 日志采集
     */
    public static final String LOG_COLLECT_ACTION = "getNativeLogCollect";
    /**
     * 获取位置信息
     */
    public static final String LOCATION_ACTION = "getNativeLocation";
    /**
     * 设置原生触发
     */
    public static final String TRIGGER_ACTION = "setNativeTrigger";

    /**
     * The bridge function name this instance was created for; handler only reads it for the debug
     * log.
     */
    private String functionName;
    /**
     * Callback from the most recent handler call that got past the fragment check; each such call
     * overwrites it.
     */
    private CallBackFunction callback;
    /**
     * Weak so that a pending bridge handler does not keep a destroyed fragment in memory; the
     * referent may be cleared at any time, which handler checks before doing anything.
     */
    private WeakReference<BbWebViewFragment> fragmentRef;

    public WebViewJsHandler(BbWebViewFragment fragment, String name) {
        fragmentRef = new WeakReference<>(fragment);
        functionName = name;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        BbWebViewFragment fragment = fragmentRef.get();
        // A collected or detached fragment leaves nothing to act on; returning here also keeps
        // callback at its previous value, which is null before the first call that passes this
        // check.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        // The check keeps the string concatenation out of non-debug builds.
        if (DebugLog.isDebug()) {
            DebugLog.d(LOG_TAG, "handler mFunctionName:" + functionName + " data: " + data);
        }

        // The callback is stored rather than invoked, so the reply is sent later by whoever
        // retrieves it through getCallBackFunction.
        this.callback = callBackFunction;
    }

    /**
     * 获取等级，默认1
     */
    private int getLevel(String data) {
        // The default 1 applies only to an empty or unparsable payload; a valid object without
        // "level", such as {}, gives 0 because optInt returns 0 for a missing key.
        int level = 1;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject result = new JSONObject(data);
                level = result.optInt("level");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return level;
    }

    @Override
    public CallBackFunction getCallBackFunction() {
        return callback;
    }

    private void saveWifiScreenLockSetting(boolean open) {
        // Persists the flag under a fixed key in the shared preferences holder, replacing any
        // earlier value.
        SharedPrefsHolder.getInstance().putBoolean("kg_wifi_screen_lock_setting_open", open);
    }

    public static int getCode(String result) {
        // 300 comes back only for empty or invalid text; {"msg":"x"} parses and yields 0 because
        // "code" is missing.
        int code = 300;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                code = jsonObject.optInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static boolean isHandled(String data) {
        boolean handled = false;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject result = new JSONObject(data);
                JSONObject jsonData = result.optJSONObject("data");
                int code = result.optInt("code");
                // All three conditions must hold: {"code":200,"data":{"handled":true}} gives true,
                // while code 201, a missing data object or "handled":false each give false.
                handled = code == 200 && jsonData != null && jsonData.optBoolean("handled");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * 获取公共请求参数
     */
    private String getPublicRequestParams() {
        String requestParams = "";
        // Without a current user session no parameters are built, and the caller gets an empty
        // string rather than null.
        if (UserSessionHolder.current() == null) {
            return requestParams;
        }
        Map<String, Object> publicParams = BbNetPublicParams.getPublicRequestParamsForPost();
        if (publicParams != null) {
            try {
                // The map becomes a JSON object string, so a map with the single entry a→1 yields
                // {"a":1}; any failure while converting leaves the empty string.
                JSONObject params = new JSONObject(publicParams);
                requestParams = params.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestParams;
    }

    /**
     * 从json中获取url
     */
    private String getUrl(String data) {
        String url = "";
        try {
            // There is no emptiness check here; an empty or malformed payload throws, and the
            // broad catch turns that into an empty url, as does a missing "url" key.
            JSONObject result = new JSONObject(data);
            url = result.optString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 从json中获取标题
     */
    private String getTitle(String data) {
        String title = "";
        try {
            // Same fallback as getUrl: any exception or a missing "title" key gives an empty
            // string.
            JSONObject result = new JSONObject(data);
            title = result.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * 获取来源
     */
    private int getFrom(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject result = new JSONObject(data);
                // A valid object without "from" returns 0, so -1 marks only empty or invalid
                // input.
                return result.optInt("from");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取数据类型
     */
    private int getType(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // As in getFrom, -1 means empty or invalid input, while an object without "type"
                // gives 0.
                return jsonObject.optInt("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取关注数量
     */
    private int getFollowNum(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject result = new JSONObject(data);
                // A missing key and bad input both give 0, so callers cannot tell them apart.
                return result.optInt("followNum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取数据类型和状态，状态转为"1"或"-1"
     */
    private String[] getTypeAndStatus(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("type");

                boolean status = jsonObject.optBoolean("status");
                // For example, {"type":"wifi","status":true} returns ["wifi","1"], a false or
                // missing status returns ["wifi","-1"], and a missing type becomes "".
                String statusText = status ? VALUE_ONE : "-1";
                return new String[]{type, statusText};
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null rather than an empty array for empty or invalid input, so callers must
        // check before indexing.
        return null;
    }

    /**
     * 获取开关状态
     */
    private boolean getSwitchStatus(String result) {
        // true is the default only for empty or invalid input; a parsed object without "status"
        // yields false from optBoolean.
        boolean status = true;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.optBoolean("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取状态，默认true
     */
    private boolean getEnabledStatus(String result) {
        // Same rule as getSwitchStatus: empty or invalid input gives true, while {} gives false.
        boolean status = true;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.optBoolean("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取数据类型
     */
    private String getTypeString(String result) {
        // Gives an empty string for empty or invalid input and also when "type" is absent.
        String type = "";
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                type = jsonObject.optString("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取数据状态和倒计时
     */
    private String[] getStatusAndCountdown(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // Both values are read as text, so {"status":1,"countdown":30} gives ["1","30"]
                // and missing keys give ""; empty or invalid input returns null.
                String status = jsonObject.optString("status");
                String countdown = jsonObject.optString("countdown");
                return new String[]{status, countdown};
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否是true
     */
    private boolean isStatusTrue(String data) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.optString("status");
            // optString turns a JSON boolean into text, so both "status":true and "status":"true"
            // match; any other value, including "TRUE", and a parse error give false.
            ret = "true".equals(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private String getScheme(String data) {
        String scheme = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A parse error leaves null, while a parsed object without "scheme" gives an empty
            // string, so callers may see either.
            scheme = jsonObject.optString("scheme");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return scheme;
    }

    private String getAuthCode(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Returns null for empty or invalid input but "" when "authCode" is missing.
                return jsonObject.optString("authCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取返回状态
     */
    private boolean getBoolStatus(String result) {
        // Defaults to true as in getSwitchStatus; {} yields false.
        boolean status = true;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                status = jsonObject.optBoolean("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    private String getName(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Same split between null and an empty string as getAuthCode, here for the "name"
                // key.
                return jsonObject.optString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取data中存储的类型
     */
    private int getDataType(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Reads the nested type, so {"data":{"type":3}} gives 3; without a data object the
                // result is -1, and a data object without "type" gives 0.
                JSONObject object = jsonObject.optJSONObject("data");
                if (object == null) {
                    return -1;
                }
                return object.optInt("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
