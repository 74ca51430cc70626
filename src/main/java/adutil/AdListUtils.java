/*
 * Null-safe emptiness check for any list.
 */
package adutil;

import java.util.List;

public final class AdListUtils {

    private AdListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
