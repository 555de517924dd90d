/*
 * Callback with success and failure signals that carry no arguments.
 */
package com.sdk.jumeng.notification.callback;

public interface ReqYSwitchCallBack {

    void onSuccess();

    void onFail();
}
