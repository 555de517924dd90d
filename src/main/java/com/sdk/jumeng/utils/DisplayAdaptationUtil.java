/*
 * Rescales Android display metrics so a fixed dp width spans the screen, and can put the original
 * values back. The first resetDensity call saves the original density and scaledDensity into
 * static fields, which restoreDensity reads; a restore before any reset does nothing.
 */
package com.sdk.jumeng.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配
 */
public class DisplayAdaptationUtil {

    /**
     * Zero means the originals have not been captured yet; both the reset and restore paths test
     * this.
     */
    private static float componentDensity;//原始 density
    private static float componentScaleDensity;//原始 scaledDensity

    public static void resetDensity(Application application, Activity activity) {
        resetDensity(application, activity, 360);
    }

    /**
     * 改变density
     * @param application 全局
     * @param activity 单个
     * @param designWidthDp 基准dp值
     */
    public static void resetDensity(final Application application, final Activity activity, int designWidthDp) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // Capture only once: the metrics are changed in place below, so reading them on a later
        // call would save the rescaled values instead of the originals.
        if (componentDensity == 0f) {
            componentDensity = displayMetrics.density;
            componentScaleDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Re-reads scaledDensity after a configuration change with a positive font
                    // scale, so the next resetDensity scales text from the new value.
                    if (newConfig.fontScale > 0) {
                        componentScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Example: 1080 px wide at 360 dp gives 3.0 and densityDpi 480; with original density 2.75
        // and scaledDensity 3.3, text density becomes 3.3 / 2.75 * 3.0 = 3.6, keeping the 1.2 font
        // ratio.
        float targetDensity = displayMetrics.widthPixels / (float) designWidthDp;//调整目标 density
        float targetScaleDensity = componentScaleDensity / componentDensity * targetDensity;
        int targetDensityDpi = (int) (targetDensity * 160);
        //全局修改
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaleDensity;
        displayMetrics.densityDpi = targetDensityDpi;
        //单个activity
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public static void restoreDensity(Application application, Activity activity) {
        // Nothing to restore before resetDensity has captured the original density.
        if (componentDensity == 0f) {
            return;
        }
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        displayMetrics.density = componentDensity;
        displayMetrics.scaledDensity = componentScaleDensity;
        // densityDpi is rebuilt as density times 160, truncated, because the original densityDpi
        // is never saved.
        displayMetrics.densityDpi = (int) (componentDensity * 160);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = componentDensity;
        activityDisplayMetrics.scaledDensity = componentScaleDensity;
        activityDisplayMetrics.densityDpi = (int) (componentDensity * 160);
    }

}
