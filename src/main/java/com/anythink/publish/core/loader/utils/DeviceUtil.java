package com.anythink.publish.core.loader.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DeviceUtil {
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The pixel size comes from the current display metrics, so width and height can swap with
        // orientation.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getSystemInfo() {
        // The release name and then the API level, separated by a comma.
        return "Android " + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }
}
