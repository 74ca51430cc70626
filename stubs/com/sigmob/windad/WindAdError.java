// Stand-in for the Sigmob ad SDK: plain loaders that answer on the main looper.
package com.sigmob.windad;

public class WindAdError {

    /**
     * The code of a load whose placement id is empty.
     */
    public static final int NO_PLACEMENT_ID = 600100;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
