package video.yixia.tv.lab.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * "" for null, else the text itself.
     */
    public static String maskNull(String s) {
        // An empty string is returned as is; only null changes.
        return s == null ? "" : s;
    }
}
