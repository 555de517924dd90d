package com.anythink.publish.core.loader.utils;

import android.text.TextUtils;

public final class CommonUtil {
    private static final String[] FORMAT_NAMES = {"Native", "RewardedVideo", "Banner", "Interstitial", "Splash"};

    /** The error with a placement id, or null when it is fine. */
    public static String getCheckError(String placementId) {
        return TextUtils.isEmpty(placementId) ? "PlacementId is empty" : null;
    }

    public static String getFormatName(String format) {
        for (int i = 0; i < FORMAT_NAMES.length; i++) {
            // Compares the format with the index as text, so "1" is RewardedVideo. Null, "" or "5"
            // give "Unknown".
            if (String.valueOf(i).equals(format)) {
                return FORMAT_NAMES[i];
            }
        }
        return "Unknown";
    }

    public static String getFormatDesc(String format) {
        // For example, "1" gives "1 (RewardedVideo)".
        return format + " (" + getFormatName(format) + ")";
    }
}
