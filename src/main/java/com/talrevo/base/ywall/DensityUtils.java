/*
 * Scales dp by the shared factor, adding 0.5 before truncating to round.
 */
package com.talrevo.base.ywall;

public class DensityUtils {
    public static float scale = 1.0F;

    public static int dpToPx(float dp) {
        return (int)(dp * scale + 0.5F);
    }
}
