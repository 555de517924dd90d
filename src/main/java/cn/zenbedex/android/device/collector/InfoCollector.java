package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Display, app and board values.
 */
final class InfoCollector {

    static Object collectScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width comes first, as in 1080x2400. Both values are pixels for the current orientation,
        // so the two numbers swap when the device rotates.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    static Object collectDensity(Context context) {
        // This is the boxed integer dots-per-inch value, not the float scale factor.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    static Object collectLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    static Object collectLocale() {
        // This uses the Locale.toString form, as in en_US, with an underscore.
        return Locale.getDefault().toString();
    }

    static Object collectBoard() {
        return Build.BOARD;
    }

    static Object collectBootloader() {
        return Build.BOOTLOADER;
    }
}
