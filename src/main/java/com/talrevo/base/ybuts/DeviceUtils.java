package com.talrevo.base.ybuts;

import android.os.Build;

import java.net.NetworkInterface;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // A null model becomes "", and surrounding whitespace is trimmed.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The Wi-Fi interface's address as "aa:bb:cc:dd:ee:ff", or "" when the device shows none.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            // No wlan0 interface, or no address from it, gives "".
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits; a negative byte prints unsigned,
                // e.g. -1 as "ff".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
