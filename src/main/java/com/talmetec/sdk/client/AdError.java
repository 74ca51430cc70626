package com.talmetec.sdk.client;

/**
 * Why an ad did not load or show: a code, a message and the data source that failed (-1 when no
 * source was reached).
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;
    private final int dataSource;

    public AdError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, -1);
    }

    public AdError(int errorCode, String errorMessage, int dataSource) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.dataSource = dataSource;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getDataSource() {
        return dataSource;
    }

    @Override
    public String toString() {
        // A null message prints as "null".
        return "AdError{code=" + errorCode + ", message=" + errorMessage + ", dataSource=" + dataSource + "}";
    }
}
