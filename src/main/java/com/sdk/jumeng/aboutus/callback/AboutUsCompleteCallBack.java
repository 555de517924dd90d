package com.sdk.jumeng.aboutus.callback;

/**
 * 关于我们
 * AboutUsSuccess 页面已打开
 * AboutUsFail 页面打开失败
 */
public interface AboutUsCompleteCallBack {

    /**
     * Called once the about-us screen has been asked to start.
     */
    void AboutUsSuccess();

    /**
     * Called when starting the screen threw.
     */
    void AboutUsFail();
}
