package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The device's own build and kernel values, as reported by the system.
 */
final class DeviceReal {

    static Object hardware() {
        return Build.HARDWARE;
    }

    static Object fingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * When this app was first installed, or null when its package entry cannot be read.
     */
    static Long firstInstallTime(Context context) {
        // A new handler is built on each call, so the value is read afresh every time.
        PackageInfo info = new PackageInfoHandler(context).getPackageInfo();
        return info == null ? null : info.firstInstallTime;
    }

    static Object model() {
        return Build.MODEL;
    }

    static Object kernelVersion() {
        // Reads the JVM system property, which on Android holds the running kernel's release
        // string. It is null if the property is unset.
        return System.getProperty("os.version");
    }
}
