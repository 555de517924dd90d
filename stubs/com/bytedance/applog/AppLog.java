package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for the ByteDance AppLog SDK (not served): it keeps the configuration it was started
 * with and the context it got, and reports nothing.
 */
public class AppLog {
    private static InitConfig initConfig;
    private static Context context;
    private static boolean encryptAndCompress;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        AppLog.context = context;
        initConfig = config;
    }
}
