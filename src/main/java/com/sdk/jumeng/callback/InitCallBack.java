package com.sdk.jumeng.callback;

/**
 * 初始化接口
 * onInitSuccess 初始化成功
 * onInitFail 初始化失败
 */

public interface InitCallBack {

    /**
     * 初始化成功
     *
     * @param data
     */
    void onInitSuccess(String data);

    /**
     * 初始化失败
     *
     * @param code
     */
    void onInitFail(int code);
}
