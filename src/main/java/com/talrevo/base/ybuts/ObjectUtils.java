package com.talrevo.base.ybuts;

import java.util.Collection;
import java.util.Map;

public class ObjectUtils {
    /**
     * True for null and for an empty text, collection or map.
     */
    public static boolean isEmpty(Object o) {
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Any other non-null object, an empty array included, counts as non-empty.
        return o == null;
    }
}
