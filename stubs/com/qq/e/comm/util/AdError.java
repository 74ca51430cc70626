// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.comm.util;

public class AdError {

    /**
     * The code of a load whose position id is empty.
     */
    public static final int NO_POSITION_ID = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
