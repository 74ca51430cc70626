// Stand-in for the Baidu ad SDK: it keeps the app id its ads are requested under.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
