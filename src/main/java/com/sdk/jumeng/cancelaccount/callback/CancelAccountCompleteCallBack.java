/*
 * Reports whether account cancellation succeeded, or that it failed with an error code.
 */
package com.sdk.jumeng.cancelaccount.callback;

public interface CancelAccountCompleteCallBack {
    void CancelAccountSuccess();
    void CancelAccountFail(int code);
}
