package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.common.lifecycle.LifecycleAdData;

/**
 * <code>Basic</code>统一的广告处理模块实现。
 * 通过lifecycle基类实现生命周期管理。
 */
public abstract class BaseAdHandler extends LifecycleAdData implements AdHandler {

}
