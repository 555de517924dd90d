package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Display, app and board values.
 */
final class InfoCollector {

    static Object collectContextInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    static Object collectContextInfoAlt(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    static Object collectContextOnlyInfo(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    static Object collectDefaultInfo() {
        return Locale.getDefault().toString();
    }

    static Object collectSharedInfo() {
        return Build.BOARD;
    }

    static Object collectSingletonInfo() {
        return Build.BOOTLOADER;
    }
}
