package com.talrevo.base.mode;

/**
 * Events send the constant's name, so renaming one changes the data sent.
 */
public enum RechargeTypeId {
    ALIPAY, WECHAT
}
