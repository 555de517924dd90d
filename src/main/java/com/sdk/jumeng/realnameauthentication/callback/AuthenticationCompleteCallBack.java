package com.sdk.jumeng.realnameauthentication.callback;

/**
 * Receives the verification result from AuthenticationCenter or AuthenticationView.
 */
public interface AuthenticationCompleteCallBack {

    //  isAdult 是否成年 1 成年 0 未成年
    void AuthenticationSuccess(int isAdult);

    void AuthenticationFail();

}
