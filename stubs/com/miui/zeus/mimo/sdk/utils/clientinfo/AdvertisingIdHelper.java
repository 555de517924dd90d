package com.miui.zeus.mimo.sdk.utils.clientinfo;

import android.app.ActivityThread;
import android.provider.Settings;

/**
 * Stand-in for the ad SDK's GAID helper (outside code; Play services are not here). It reads the
 * advertising id the device publishes in its secure settings, or null.
 */
public final class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    private AdvertisingIdHelper() {
    }

    public static AdvertisingIdHelper getInstance() {
        return INSTANCE;
    }

    public String getGaid() {
        return Settings.Secure.getString(ActivityThread.currentApplication().getContentResolver(), "advertising_id");
    }
}
