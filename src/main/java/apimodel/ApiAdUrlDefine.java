/*
 * Plain data holder for one touch on an ad view: where it was pressed and released, the view's
 * size, the event's start and end timestamps, and a click id. toString prints every field for
 * logging.
 */
package apimodel;

public class ApiAdUrlDefine {
    public int downX;//按下的x坐标
    public int downY;//按下的y坐标
    public int upX;//抬起的x坐标
    public int upY;//抬起的y坐标
    public int viewWidth;//广告view的宽度
    public int viewHeight;//广告view的高度
    public long eventStartTime;//事件开始的时间戳
    public long eventEndTime;//事件结束的时间戳
    public String clickId;

    @Override
    public String toString() {
        return "ApiAdUrlDefine{" +
                "downX=" + downX +
                ", downY=" + downY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", eventStartTime=" + eventStartTime +
                ", eventEndTime=" + eventEndTime +
                ", clickId='" + clickId + '\'' +
                '}';
    }
}
