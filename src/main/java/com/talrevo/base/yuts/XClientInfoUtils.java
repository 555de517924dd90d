package com.talrevo.base.yuts;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talrevo.base.ybase.YBastApp;

public class XClientInfoUtils {
    /**
     * The device's IMEI, or null when the phone gives none or refuses it.
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) YBastApp.yApp.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing phone permission or an unset YBastApp.yApp throws here, and that comes
            // back as null.
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
