package com.sdk.jumeng.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own network addresses.
 */
public class DeviceUtil {

    /** The device's public IPv6 address, or "". */
    public static String validateV6() {
        return address(Inet6Address.class);
    }

    /** The device's IPv4 address, or "". */
    public static String getIpAddress(Context context) {
        return address(Inet4Address.class);
    }

    /**
     * Returns the first match in interface order, so a device with several networks gives
     * whichever is listed first.
     */
    private static String address(Class<? extends InetAddress> kind) {
        try {
            // getNetworkInterfaces can return null; Collections.list then throws, which is caught,
            // and "" comes back.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // Loopback and link-local addresses are skipped, as they mean nothing outside
                    // the device.
                    if (kind.isInstance(address) && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String text = address.getHostAddress();
                        int zone = text.indexOf('%');
                        // Strips a scope suffix: "2001:db8::1%wlan0" gives "2001:db8::1".
                        return zone < 0 ? text : text.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
