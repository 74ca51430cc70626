/*
 * Immutable pair of an integer error code and a message, with shared constants for the ad loading
 * and display failures the SDK reports. Negative codes cover the unknown and no-fill cases. The
 * 100000 range covers show-order rules and video loading, and the 50000 range covers container,
 * image, jump URL and activity problems.
 */
package apimodel;

/**
 * description: 错误类
 */
public final class ApiError {
    private int errorCode;
    private String errorMessage;

    public static final ApiError UNKNOWN = new ApiError(-1, "unknow");
    public static final ApiError AD_ALREADY_SHOWN = new ApiError(100000, "此条广告已经展示过，请再次请求广告后进行广告展示！");
    /**
     * 广告成功加载后再进行展示！
     */
    public static final ApiError AD_LOAD_SUCCESS_SHOW_LATER = new ApiError(100010, "成功加载广告后再进行广告展示！");
    public static final ApiError VIDEO_LOAD_FAILED = new ApiError(100020, "加载视频失败！");

    public static final ApiError AD_EMPTY = new ApiError(-2, "广告无填充！");

    /**
     * 容器被销毁
     */
    public static final ApiError CONTAINER_DESTROYED = new ApiError(50005, "容器已销毁！");

    public static final ApiError IMAGE_LOAD_FAILED = new ApiError(50006, "图片加载失败！");
    /**
     * Has its own code, 50007, but the same message as IMAGE_LOAD_FAILED, so callers must compare
     * codes, not messages, to tell the two apart.
     */
    public static final ApiError IMAGE_LOAD_FAILED_ALT = new ApiError(50007, "图片加载失败！");

    public static final ApiError JUMP_URL_INVALID = new ApiError(50008, "跳转地址异常！");

    public static final ApiError ACTIVITY_NULL = new ApiError(50009, "activity is null！");

    public ApiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ApiError{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
