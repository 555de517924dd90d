package device.clientinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ads.sdk.core.internal.common.utils.AdPreferenceUtil;
import ads.sdk.core.internal.common.utils.DeviceIdentifierUtil;
import ads.sdk.core.internal.common.utils.Logger;
import ads.sdk.core.internal.common.utils.TriggerIdUtil;
import ads.sdk.core.internal.common.utils.device.DeviceInfoProvider;
import ads.sdk.core.internal.common.utils.network.NetworkInfoProvider;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds the application, device and user sections of the client info as separate JSONObjects.
 * Each builder logs and keeps going when a lookup throws, so callers may get a partly filled
 * object rather than an exception.
 */
public final class ClientInfoHelper {
    private static final String aaidKey = "aaid";
    private static final String androidIdKey = "androidId";
    private static final String androidVersionKey = "androidVersion";
    private static final String bcKey = "bc";
    private static final String connectionTypeKey = "connectionType";
    private static final String countryKey = "country";
    private static final String customizationKey = "customization";
    private static final String customizedRegionKey = "customizedRegion";
    private static final String deviceKey = "device";
    private static final String gaidKey = "gaid";
    private static final String imeiKey = "imei";
    private static final String ipKey = "ip";
    private static final String isInterKey = "isInter";
    private static final String isPersonalizedAdEnabledKey = "isPersonalizedAdEnabled";
    private static final String languageKey = "language";
    private static final String localeKey = "locale";
    private static final String logTag = "ClientInfoHelper";
    private static final String macKey = "mac";
    private static final String makeKey = "make";
    private static final String miuiVersionKey = "miuiVersion";
    private static final String miuiVersionNameKey = "miuiVersionName";
    private static final String modDeviceKey = "modDevice";
    private static final String modelKey = "model";
    private static final String networkTypeKey = "networkType";
    private static final String oaIdKey = "oaId";
    private static final String osAndroidValue = "android";
    private static final String osKey = "os";
    private static final String packageNameKey = "packageName";
    private static final String platformKey = "platform";
    private static final String screenDensityKey = "screenDensity";
    private static final String screenHeightKey = "screenHeight";
    private static final String screenWidthKey = "screenWidth";
    private static final String serviceProviderKey = "serviceProvider";
    private static final String triggerIdKey = "triggerId";
    private static final String udIdKey = "udId";
    private static final String userAgentKey = "ua";
    private static final String vaIdKey = "vaId";
    private static final String versionKey = "version";

    private ClientInfoHelper() {
    }

    /**
     * Returns null when there is no context, because the package name comes from it.
     */
    public static JSONObject buildApplicationInfo(Context context) {
        if (context == null) {
            return null;
        }
        return buildApplicationInfo(context, context.getPackageName());
    }

    /**
     * Returns null on a null context or an empty package name. Otherwise it always returns an
     * object, which may be partial if a lookup throws after some keys were written.
     */
    public static JSONObject buildApplicationInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Keys are written in order, so an exception leaves every key put before it in place.
        JSONObject commonApplicationInfo = new JSONObject();
        try {
            commonApplicationInfo.put(platformKey, DeviceInfoProvider.getPlatform());
            commonApplicationInfo.put(packageNameKey, packageName);
            commonApplicationInfo.put(versionKey, DeviceInfoProvider.getAppVersion(context, packageName));
        } catch (Exception exp) {
            Logger.error(logTag, "buildCommonApplicationInfo exception", exp);
        }
        return commonApplicationInfo;
    }

    /**
     * A null context is not rejected here. Any failure inside the try only truncates the object,
     * and the object is still returned.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject commonDeviceInfo = new JSONObject();
        try {
            commonDeviceInfo.put(screenWidthKey, DeviceInfoProvider.getScreenWidth(context));
            commonDeviceInfo.put(screenHeightKey, DeviceInfoProvider.getScreenHeight(context));
            // The cast truncates toward zero, so a density of 2.75 is sent as 2.
            commonDeviceInfo.put(screenDensityKey, (int) DeviceInfoProvider.getScreenDensity(context));
            commonDeviceInfo.put(modelKey, Build.MODEL);
            commonDeviceInfo.put(deviceKey, Build.DEVICE);
            commonDeviceInfo.put(androidVersionKey, DeviceInfoProvider.getAndroidVersion(context));
            commonDeviceInfo.put(miuiVersionKey, DeviceInfoProvider.getMiuiVersion());
            commonDeviceInfo.put(miuiVersionNameKey, DeviceInfoProvider.getMiuiVersionName());
            commonDeviceInfo.put(bcKey, DeviceIdentifierUtil.getBc());
            // Lower-casing uses Locale.US so that the result does not depend on the device locale.
            // Under a Turkish locale, for example, the letter "I" would otherwise become a dotless
            // i.
            commonDeviceInfo.put(makeKey, Build.MANUFACTURER.toLowerCase(Locale.US));
            commonDeviceInfo.put(isInterKey, DeviceIdentifierUtil.isInternational());
            commonDeviceInfo.put(osKey, osAndroidValue);
            // The modDevice and customizedRegion fields appear only on international builds. The
            // isInter flag above tells the receiver which set to expect.
            if (DeviceIdentifierUtil.isInternational()) {
                commonDeviceInfo.put(modDeviceKey, DeviceInfoProvider.getModDevice());
                commonDeviceInfo.put(customizedRegionKey, DeviceInfoProvider.getCustomizedRegion());
            }
        } catch (Exception exp) {
            Logger.error(logTag, "buildDeviceInfo exception", exp);
        }
        return commonDeviceInfo;
    }

    /**
     * The identifier set depends on isInternational(). International builds send only gaid, while
     * other builds send the imei, mac, aaid, androidId, ip, udId, oaId and vaId group. The user
     * agent is added last in both cases, so an exception in either branch also drops it.
     */
    public static JSONObject buildUserInfo(Context context) {
        JSONObject commonUserInfo = new JSONObject();
        try {
            commonUserInfo.put(localeKey, DeviceInfoProvider.getLocale());
            commonUserInfo.put(languageKey, DeviceInfoProvider.getLanguage());
            commonUserInfo.put(countryKey, DeviceInfoProvider.getCountry());
            commonUserInfo.put(customizationKey, DeviceInfoProvider.getCustomization());
            commonUserInfo.put(networkTypeKey, NetworkInfoProvider.getNetworkType(context));
            commonUserInfo.put(connectionTypeKey, NetworkInfoProvider.getConnectionType(context));
            commonUserInfo.put(serviceProviderKey, NetworkInfoProvider.getServiceProvider(context));
            commonUserInfo.put(triggerIdKey, TriggerIdUtil.getTriggerId());
            // This is the default value. On international builds it is overwritten below by the
            // context-based check, because put replaces the existing key.
            commonUserInfo.put(isPersonalizedAdEnabledKey, AdPreferenceUtil.isPersonalizedAdEnabled());
            if (DeviceIdentifierUtil.isInternational()) {
                // With org.json, putting a null value removes the key, so a missing gaid is left
                // out instead of being sent as null.
                commonUserInfo.put(gaidKey, AdvertisingIdHelper.getInstance().getGaid());
                commonUserInfo.put(isPersonalizedAdEnabledKey, DeviceIdentifierUtil.isPersonalizedAdEnabled(context));
            } else {
                commonUserInfo.put(imeiKey, DeviceInfoProvider.getImei(context));
                commonUserInfo.put(macKey, DeviceInfoProvider.getMac(context));
                commonUserInfo.put(aaidKey, DeviceIdentifierUtil.getAaid(context));
                commonUserInfo.put(androidIdKey, DeviceInfoProvider.getAndroidId(context));
                commonUserInfo.put(ipKey, NetworkInfoProvider.getIpAddress());
                commonUserInfo.put(udIdKey, DeviceIdentifierUtil.getUdId(context));
                commonUserInfo.put(oaIdKey, DeviceIdentifierUtil.getOaId(context));
                commonUserInfo.put(vaIdKey, DeviceIdentifierUtil.getVaId(context));
            }
            commonUserInfo.put(userAgentKey, DeviceInfoProvider.getUserAgent());
        } catch (Exception exp) {
            Logger.error(logTag, "buildCommonUserInfo exception", exp);
        }
        return commonUserInfo;
    }
}
