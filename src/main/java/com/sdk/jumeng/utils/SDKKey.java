package com.sdk.jumeng.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's keys; each holds the value the game configures under its name in the SDK's
 * configuration, the classpath file jumeng_sdk.properties ("" when a key is not there).
 */
public enum SDKKey {
    app_Source("app_Source"),
    app_Log("app_Log"),
    app_product_name("app_product_name"),
    SDKVersion("SDKVersion"),
    channel("channel"),
    BugLy_AppId("BugLy_AppId"),
    CSJ_AppLog_ID("CSJ_AppLog_ID"),
    SS_AppId("SS_AppId"),
    SS_ReportUrl("SS_ReportUrl"),
    WX_AppId("WX_AppId"),
    SM_AppId("SM_AppId"),
    TD_appKey("TD_appKey"),
    TD_appName("TD_appName"),
    TD_partner("TD_partner"),
    Topon_AppId("Topon_AppId"),
    Topon_AppKey("Topon_AppKey");

    String key;
    String params;

    SDKKey(String key) {
        this.key = key;
    }

    static {
        Properties config = new Properties();
        // The leading '/' makes this a path from the classpath root, not this package's folder.
        try (InputStream in = SDKKey.class.getResourceAsStream("/jumeng_sdk.properties")) {
            // No file leaves every key "".
            if (in != null) {
                // Read as UTF-8; Properties.load on a plain stream would decode as ISO-8859-1 and
                // garble non-ASCII values.
                config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enum constants are built before this static block runs, so values() is complete here.
        for (SDKKey sdkKey : values()) {
            sdkKey.params = config.getProperty(sdkKey.key, "");
        }
    }

    public String getParams() {
        return params;
    }
}
