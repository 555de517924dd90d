package com.sdk.jumeng.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.aboutus.view.AboutUsView;

/**
 * Opens the about-us screen and tells the caller whether it opened.
 */
public class AboutUsCenter {
    private static AboutUsCenter instance;
    public AboutUsCompleteCallBack aboutUsCompleteCallBack;

    /**
     * Not synchronized, so the first call should come from one thread, usually the main thread.
     */
    public static AboutUsCenter getInstance() {
        if (instance == null) {
            instance = new AboutUsCenter();
        }
        return instance;
    }

    /**
     * The callback is kept in a public field and replaced on every call, so only the latest
     * caller's callback is held.
     */
    public void initAboutUs(Context context, AboutUsCompleteCallBack aboutUsCompleteCallBack) {
        this.aboutUsCompleteCallBack = aboutUsCompleteCallBack;
        Intent intent = new Intent(context, AboutUsView.class);
        // Without this flag, starting an activity from a non-Activity context throws a
        // RuntimeException, which ends up as AboutUsFail.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            // Called once startActivity returns, which is before the screen is actually on
            // display.
            aboutUsCompleteCallBack.AboutUsSuccess();
        } catch (RuntimeException e) {
            aboutUsCompleteCallBack.AboutUsFail();
        }
    }
}
