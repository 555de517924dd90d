/*
 * HelpView calls one of these after a feedback request succeeds or fails.
 */
package com.sdk.jumeng.feedback.callback;

public interface HelpCompleteCallBack {

    void HelpSuccess();
    void HelpFail();
}
