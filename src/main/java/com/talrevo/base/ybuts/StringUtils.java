package com.talrevo.base.ybuts;

public class StringUtils {
    /**
     * Whitespace-only text counts as non-empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
