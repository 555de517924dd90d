package com.sdk.jumeng.payment.wx.ben;

// 微信支付
public class PayWxDataJM {

}
