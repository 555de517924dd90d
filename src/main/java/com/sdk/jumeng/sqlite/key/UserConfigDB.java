/*
 * Enum of the storage keys for user state: the launch check, the permission prompt and real-name
 * verification flags, and the verified age. For four of the five constants the key returned by
 * getKey differs from the constant name.
 */
package com.sdk.jumeng.sqlite.key;

/**
 *
 * 用户配置保存
 *
 */
public enum UserConfigDB {
    app_launch("app_launch", "启动 事件判断"),
    notificationView_status("notification_view_status", "是否弹出过权限"),
    AuthenticationView_status("relname", "是否实名认证过"),
    authenticationViewAgeKey("authentication_view_age_key", "获取当前实名认证的年龄  默认为零"),
    defaultAA("default", "默认参数"),
    ;


    String key = "";
    String des = "";

    UserConfigDB(String key, String des) {
        this.key = key;
        this.des = des;
    }

    public String getKey() {
        return key;
    }

}
