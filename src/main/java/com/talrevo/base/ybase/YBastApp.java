package com.talrevo.base.ybase;

import android.app.Application;

/**
 * Holds the host Application for the SDK's parts that need a context.
 */
public class YBastApp {
    /**
     * Null until initApp runs; ToastUtils and XClientInfoUtils read it without a check.
     */
    public static Application yApp;

    public static void initApp(Application application) {
        yApp = application;
    }
}
