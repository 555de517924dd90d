package com.sdk.jumeng.antiaddiction.callback;

/**
 * 防沉迷信息接口
 * AntiAddictionInitSuccess 初始化成功
 * AntiAddictionInitFail 初始化失败
 * AntiAddictionForcedOffline 已拒绝进入游戏
 */

public interface AntiAddictionCompleteCallBack {

    void AntiAddictionInitSuccess();

    void AntiAddictionInitFail();

    void AntiAddictionForcedOffline();
}
