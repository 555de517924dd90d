package ads.sdk.core.internal.common.utils.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Stand-in for the ad SDK's device info reader (outside code, no registry serves it). Each member
 * answers from the device itself: package manager, display metrics, build and system properties,
 * the default locale, telephony, Wi-Fi and secure settings.
 */
public final class DeviceInfoProvider {
    private DeviceInfoProvider() {
    }

    public static String getPlatform() {
        return "android";
    }

    /** The installed version name of the package, or "" when it is not installed. */
    public static String getAppVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAndroidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getMiuiVersion() {
        return SystemProperties.get("ro.miui.ui.version.code");
    }

    public static String getMiuiVersionName() {
        return SystemProperties.get("ro.miui.ui.version.name");
    }

    public static String getModDevice() {
        return SystemProperties.get("ro.product.mod_device");
    }

    public static String getCustomizedRegion() {
        return SystemProperties.get("ro.miui.customized.region");
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getCustomization() {
        return SystemProperties.get("ro.miui.cust_variant");
    }

    /** Null when the app may not read it. */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The runtime's HTTP user agent. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
