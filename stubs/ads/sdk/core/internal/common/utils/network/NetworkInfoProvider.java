package ads.sdk.core.internal.common.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the ad SDK's network info reader (outside code, no registry serves it). It answers
 * from the device's connectivity and telephony services and its network interfaces.
 */
public final class NetworkInfoProvider {
    private NetworkInfoProvider() {
    }

    private static NetworkInfo active(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /** The ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_MOBILE, ...), or -1. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? -1 : info.getType();
    }

    /** The kind of the connected network ("wifi", "mobile", "ethernet", "other"), or null. */
    public static String getConnectionType(Context context) {
        NetworkInfo info = active(context);
        if (info == null) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    public static String getServiceProvider(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /** The first IPv4 address that is not a loopback one, or null. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
