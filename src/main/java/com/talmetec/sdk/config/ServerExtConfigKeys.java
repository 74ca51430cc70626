/*
 * Builds, once at class load, the list of keys that ServerConfigStore accepts. It does this by
 * collecting the value of every non-null String static field declared here. Adding another String
 * constant adds a key with no other change.
 */
package com.talmetec.sdk.config;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ServerExtConfigKeys {
    public static final List<String> keys = new ArrayList<String>();
    public static final String IE_CAN_REPORT = "ie_can_report";
    public static final String ABORT_ME = "abort_me";

    // 收集本类中所有 String 类型的静态字段值作为配置键
    static {
        // The block comes after the field initializers, so keys already exists when it runs. The
        // order of entries follows getDeclaredFields, which does not promise any order. The keys
        // list itself is skipped because it is not a String.
        Field[] declaredFields = ServerExtConfigKeys.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field f = declaredFields[i];
            f.setAccessible(true);
            try {
                Object value = f.get(null);
                if (value != null) {
                    if (value instanceof String) {
                        keys.add((String) value);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    public static void logAll() {
        // Logs each key with its index, as "value(0)" followed by the key.
        for (int i = 0; i < keys.size(); i++) {
            Log.i("ServerExtConfigKeys", "value(" + i + ")" + keys.get(i));
        }
    }


}
