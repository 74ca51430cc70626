/*
 * Carries the inputs for one ad request: the ad position id, which kind of ad to show, a source
 * number and two free-form string payloads. RewardVideoAdManager reads the position id to fetch
 * candidate ads and the show type to pick how each candidate is shown.
 */
package com.mimetec.app.ad.outer;

import java.io.Serializable;

public class BbAdParamsObj implements Serializable {

    /**
     * Values for showAdType. RewardVideoAdManager acts only on Reward and Interaction. With any
     * other value it tries no candidate and fails the request with its no-ad status.
     */
    public final static int ParamsAdType_Reward = 1000;
    public final static int ParamsAdType_FullScreen = 1001;
    public final static int ParamsAdType_Interaction = 1002;
    public final static int ParamsAdType_ExpressNativeAd = 1003;//信息流

    private int fromSource;

    private int showAdType;//显示类型  全屏  奖励  插屏广告

    private String statisticParams;

    private String jsonParams;

    /**
     * Leaves showAdType at 0, which matches no ParamsAdType constant, so the manager would show
     * nothing for these params.
     */
    public BbAdParamsObj(int posid) {
        this.posId = posid;
    }

    public BbAdParamsObj(int posid, int showType) {
        this.posId = posid;
        showAdType = showType;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public int getShowAdType() {
        return showAdType;
    }

    public void setShowAdType(int showAdType) {
        this.showAdType = showAdType;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setStatisticParams(String params) {
        statisticParams = params;
    }

    public String getStatisticParams() {
        return statisticParams;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public static final String PARAMS_BbAdParamsObj = "BbAdParamsObj";
    private int posId;
}
