package com.talrevo.base.ybuts;

import android.util.Log;

public class LogUtils {
    /**
     * Every SDK log line uses this tag, so logcat can be filtered by "YSky".
     */
    public static final String TAG = "YSky";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
