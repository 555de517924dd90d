package com.sdk.jumeng;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's application context: set when a game declares this class as its Application, else by
 * JMSApi.initSdk from the game's activity.
 */
public class JuMengSDKAPP extends Application {
    /**
     * Null until onCreate here or JMSApi.initSdk sets it; JMSQLiteUtils and SPUtils read it, so
     * they need one of these to run first.
     */
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other start-up code in the app can reach the SDK's storage through
        // getContext.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
