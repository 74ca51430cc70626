package tv.yixia.component.third.net.model;

/**
 * A request of the app that failed: its error code, the HTTP status (0 when none was read) and
 * the message.
 */
public class NetException extends Exception {

    private final int errorCode;
    private final int statusCode;

    /**
     * statusCode is 0 when no HTTP status was read.
     */
    public NetException(int errorCode, int statusCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
