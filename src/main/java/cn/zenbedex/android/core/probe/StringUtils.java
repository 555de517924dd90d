package cn.zenbedex.android.core.probe;

public class StringUtils {

    /**
     * True when every value is null or empty, and for no values at all.
     */
    public static boolean isAllEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (value != null && value.length() > 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
