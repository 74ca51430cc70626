/*
 * Receives runtime events and passes on only those whose response belongs to this handler's own ad
 * request, compared by request id, to the subclass's handleAdEvent. After recycle clears the
 * request, every event is turned down without being looked at.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.common.lifecycle.LifecycleAdData;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventListener;
import com.talmetec.sdk.service.ad.entity.AdResponse;

/**
 * 广告请求事件订阅实现类。
 * 仅处理与当前广告请求匹配的事件。
 */
public abstract class AdRequestEventHandler extends LifecycleAdData
        implements EventListener {

    static final String TAG = AdRequestEventHandler.class.getSimpleName();
    protected AdRequest request;

    public AdRequestEventHandler(AdRequest request) {
        this.request = request;
    }


    @Override
    public boolean handle(Event event) {
        // False when recycled; true for an event of another request, which is skipped without
        // dispatch; otherwise whatever handleAdEvent returns.
        boolean result = false;
        if (request == null) {
            Logger.i(TAG,"AdRequestEventListener recycled");
        } else {
            String action = event.getAction();
            // The event's first argument must be an AdResponse, or the cast throws
            // ClassCastException.
            AdResponse adResponse = (AdResponse) event.getArg1();
            Object obj = event.getArg2();
            if (adResponse.getClientRequest()
                    .getRequestId().equals(request.getRequestId())) {
                //广告Client Request和广告响应Request主键匹配
                result = dispatchEvent(action,adResponse,obj,event);
            } else {
                result = true;
            }
        }
        return result;
    }

    boolean dispatchEvent(String action,AdResponse adResponse,Object obj,Event event) {
        return handleAdEvent(action,adResponse,obj,event);
    }

    /**
     * 回收广告相关的资源。
     * @return 回收成功与否标识。
     */
    @Override
    public boolean recycle() {
        super.recycle();
        // Clearing the request is what makes handle return false from now on.
        this.request = null;
        return true;
    }

    /**
     * 处理{@code Event}事件。
     * @param action 事件类型
     * @param adResponse 广告响应
     * @param obj 事件附加参数
     * @param event 事件对象
     * @return 事件处理结果
     */
    public abstract boolean handleAdEvent(String action,AdResponse adResponse,Object obj,Event event);
}
