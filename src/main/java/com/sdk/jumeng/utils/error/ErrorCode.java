/*
 * Enumerates SDK error outcomes, each pairing a numeric code with a Chinese description that
 * callers read through getCode and getDes. Codes are not kept in numeric order: 40005 follows
 * 40009, and unknown (0) sits near the end.
 */
package com.sdk.jumeng.utils.error;

public enum ErrorCode {


    /**
     * 错误代码
     */

    FAIL(400, "失败？？？？"),
    TOKEN_FAIL(501, "您的账号登录信息失败,请重新登录"),
    CODE_REQUSET_ERROR(5001, "参数错误"),
    BANED(5002, "账户被禁用"),
    BIZ_ERROR(5003, "业务异常"),
    login_failed_error(5000, "风控拒绝"),
    account_cancellation_in_progress(5004, "账户注销中"),
    msa_initialization_failed(40001, "安全联盟初始化失败"),
    gson_form_error(40002, "接口回调数据结构解析失败"),
    INITSM_FAIL(40003, "数盟初始化失败"),
    WX_ERR_AUTH_DENIED(40004, "用户拒绝微信登录"),
    SM_FAIL(40006, "数盟初始化失败"),
    TD_FAIL(40007, "同盾初始化失败"),
    payWx_FAIL(40008, "微信支付失败 "),
    HZ_ZT_FAIL(40009, "初始化化中台 库失败 "),
    WX_ERR_USER_CANCEL(40005, "用户取消微信登录"),
    unknown(0, "未知错误"),
    getUserAccount_failed(40010, "获取用户信息失败");


    int code;
    String des;

    ErrorCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    /**
     * Each enum constant is a single shared instance, so this setter changes the code every caller
     * in the process sees; setDes below behaves the same way.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

}
