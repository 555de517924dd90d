/*
 * Callback contract of five no-argument hooks that an implementer supplies for ad events.
 */
package com.sdk.jumeng.topon.callback;

public interface JMADCallBack {

    //加载成功
    void onSuccess();

    //加载失败
    void onFailed();

    //拉起广告
    void onClick();

    /**
     * 关闭广告
     *
     */
    void onClose();

    /**
     * 广告发放奖励
     */
    void onComplete();
}
