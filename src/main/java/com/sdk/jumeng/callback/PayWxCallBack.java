/*
 * Reports a payment result: success with data text, or failure with a code and message.
 */
package com.sdk.jumeng.callback;

public interface PayWxCallBack {
    void onSuccess(String data);

    void onFail(int code, String message);
}
