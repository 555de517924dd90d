/*
 * Reports the WeChat binding result: plain success, or failure with a code and message.
 */
package com.sdk.jumeng.payment.wx.callback;

public interface WXCallBack {

    void onSuccess();

    void onFail(int code, String errMessage);

}
