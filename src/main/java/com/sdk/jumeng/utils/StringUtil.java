package com.sdk.jumeng.utils;

public class StringUtil {

    /**
     * The numeric version code the server takes for a version name: its digits, e.g. "1.0.2" gives
     * "102" ("" for no version).
     */
    public static String getAppVersionCode(String versionName) {
        // Every non-digit is removed: "v2.3-beta" gives "23".
        return versionName == null ? "" : versionName.replaceAll("\\D", "");
    }
}
