package com.sdk.jumeng.payment.wx.ben;

// 绑定微信
public class BindWxJM {

}
