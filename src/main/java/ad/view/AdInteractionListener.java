package ad.view;

import com.talmetec.api2.common.BaseAdListener;

/**
 * 广告向合作方传递状态的回调接口
 * @title: 广告交互通知
 */
public interface AdInteractionListener extends BaseAdListener {

    /**
     * 界面曝光通知(一次性)
     */
    void onAdExposed();

    /**
     * 界面点击通知
     */
    void onAdClicked();

}
