// Stand-in for the GDT ad SDK: plain loaders that answer on the main looper.
package com.qq.e.comm.managers.status;

public final class SDKStatus {

    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return "stand-in " + getSDKVersionCode();
    }

    public static int getSDKVersionCode() {
        return 100;
    }
}
