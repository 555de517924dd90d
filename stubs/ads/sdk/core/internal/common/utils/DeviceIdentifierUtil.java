package ads.sdk.core.internal.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

import java.util.Locale;

/**
 * Stand-in for the ad SDK's identifier helper (outside code, no registry serves it). The region
 * comes from the system property, else the default locale; the ad switch and the vendor ids
 * (AAID, UDID, OAID, VAID) come from the device's secure settings, where a device publishes them.
 */
public final class DeviceIdentifierUtil {
    private DeviceIdentifierUtil() {
    }

    /** The build's channel (its type: user, userdebug, eng). */
    public static String getBc() {
        return Build.TYPE;
    }

    /** True outside mainland China. */
    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(SystemProperties.get("ro.miui.region", Locale.getDefault().getCountry()));
    }

    /** False when the user limited ad tracking. */
    public static boolean isPersonalizedAdEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 0;
    }

    public static String getAaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "aaid");
    }

    public static String getUdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "udid");
    }

    public static String getOaId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "oaid");
    }

    public static String getVaId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "vaid");
    }
}
