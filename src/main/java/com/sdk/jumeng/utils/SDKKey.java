package com.sdk.jumeng.utils;

/**
 * The SDK's keys; each holds the value the game configures under its name.
 */
public enum SDKKey {
    app_Source("app_Source"),
    app_Log("app_Log");

    String key;
    String params;

    SDKKey(String key) {
        this.key = key;
    }

    public String getParams() {
        return params;
    }
}
