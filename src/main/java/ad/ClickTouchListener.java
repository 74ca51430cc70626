/*
 * Records touch coordinates, timestamps and view size into a shared ApiAdUrlDefine while letting
 * the view handle touches normally, then forwards the first click to a callback. bind attaches it
 * in both listener roles and sets the view and clickInfo fields that onTouch dereferences. The
 * touch listener sees the up event before the view performs its click, so the callback receives a
 * record that is already filled in.
 */
package ad;

import android.view.MotionEvent;
import android.view.View;

import apimodel.ApiAdUrlDefine;

public class ClickTouchListener  implements View.OnClickListener, View.OnTouchListener{

    public interface ClickCallback{
        public void onClicked(View view, ApiAdUrlDefine clickInfo);
    }

    private ClickCallback callback;
    private View view;
    private ApiAdUrlDefine clickInfo;
    /**
     * Counts delivered clicks. onClick forwards only while the count is below 1, so later clicks
     * on the same listener are ignored.
     */
    private int clickCount = 0;

    public ClickTouchListener(ClickCallback callback){
        this.callback = callback;
    }
    /**
     * 绑定事件
     */
    public static ClickTouchListener bind(View view, ClickCallback callback, ApiAdUrlDefine clickInfo) {
        // A null view or callback attaches nothing and returns null. clickInfo is not checked, yet
        // onTouch writes into it.
        if(view == null || callback == null){
            return null;
        } else {
            ClickTouchListener listener = new ClickTouchListener(callback);
            listener.view = view;
            listener.clickInfo = clickInfo;
            view.setOnTouchListener(listener);
            view.setOnClickListener(listener);
            return listener;
        }
    }

    /**
     * 记录按下和抬起时的坐标、时间及视图尺寸
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only DOWN and UP are recorded. MOVE and CANCEL leave the values from the last DOWN in
        // place.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { //>>>>手指按下时的事件
                clickInfo.downX = (int) event.getX();
                clickInfo.downY = (int) event.getY();
                clickInfo.eventStartTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                clickInfo.upX = (int) event.getX();
                clickInfo.upY = (int) event.getY();
                clickInfo.eventEndTime = System.currentTimeMillis();
                // The view size is read on the up event, so it reflects the laid-out size at click
                // time.
                clickInfo.viewWidth = view.getWidth();
                clickInfo.viewHeight = view.getHeight();
                break;
            }
        }
        return false;//还是返回false好,不影响系统的正常触摸。
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(View v) {
        if(callback != null && clickCount < 1){
            clickCount++;
            callback.onClicked(v, clickInfo);
        }

    }


}
