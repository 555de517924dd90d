package ads.sdk.core.internal.common.utils;

import android.app.ActivityThread;

/** Stand-in for the ad SDK's ad preference (outside code): the running app's device setting. */
public final class AdPreferenceUtil {
    private AdPreferenceUtil() {
    }

    public static boolean isPersonalizedAdEnabled() {
        return DeviceIdentifierUtil.isPersonalizedAdEnabled(ActivityThread.currentApplication());
    }
}
