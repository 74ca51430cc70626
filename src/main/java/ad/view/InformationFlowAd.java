/*
 * Callback for feed ads that receives the loaded native ads to bind, plus request errors through
 * onError.
 */
package ad.view;

import apimodel.ApiError;

import com.talmetec.api2.common.BaseAdListener;

import java.util.List;

public interface InformationFlowAd extends BaseAdListener {


    void bindClickableViews(List<NativeAd> adList);

    /**
     * 错误通知处理
     */
    @Override
    void onError(ApiError error);

}
