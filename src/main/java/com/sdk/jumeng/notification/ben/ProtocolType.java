/*
 * Lists the kinds of protocol document, each pairing a Chinese description with an int key from 1
 * to 8, plus DEF with key 99. Only the key is exposed through a getter.
 */
package com.sdk.jumeng.notification.ben;

public enum  ProtocolType {

    PRIVACY_AGREEMENT("隐私协议", 1),
    USER_AGREEMENT("用户协议", 2),
    ANNEX_AGREEMENT("协议附件", 3),
    DISCLAIMER("免责声明", 4),
    SUSPENSION_WINDOW_TEACHING("悬浮窗教学", 5),
    ABOUT_US("关于我们", 6),
    SDK("SDK列表", 7),
    PERSONAGE("个人信息清单", 8),
    DEF("默认只是同步数据", 99),;

    String des;
    int key;

    ProtocolType(String des, int key) {
        this.des = des;
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
