package com.sdk.jumeng.cancelaccount.bean;

/**
 * 注销账号数据bean
 */
public class LogoutJM {
}
