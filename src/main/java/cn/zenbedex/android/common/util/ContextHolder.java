package cn.zenbedex.android.common.util;

import android.content.Context;

public class ContextHolder {
    private static Context sContext;

    /**
     * Returns null until setContext has received a non-null context.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Only the first non-null context is kept, stored as its application context so no Activity is
     * held. Later calls are ignored.
     */
    public static void setContext(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
    }
}
