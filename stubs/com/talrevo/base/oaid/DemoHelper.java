package com.talrevo.base.oaid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the OAID helper over the device's OAID service (the MSA SDK, a vendor aar with
 * native code). The OAID is a UUID computed from the device's own values; a device whose user
 * limited ad tracking (Settings.Secure "limit_ad_tracking" = 1) gives "".
 */
public class DemoHelper {
    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        if (Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) == 1) {
            appIdsUpdater.onIdsValid("");
            return;
        }
        String values = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        appIdsUpdater.onIdsValid(UUID.nameUUIDFromBytes(values.getBytes()).toString());
    }
}
