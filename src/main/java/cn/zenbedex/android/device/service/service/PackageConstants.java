package cn.zenbedex.android.device.service.service;

import cn.zenbedex.android.core.probe.NativeBridge;

/**
 * The package whose signing data the vendor services are shown: the host app's.
 */
final class PackageConstants {
    /**
     * Read once during class initialisation. The array needs at least two entries, or loading this
     * class fails.
     */
    static final String TARGET_PACKAGE = NativeBridge.PACKAGE_NAMES[1];

    private PackageConstants() {
    }
}
