/*
 * Counts location providers through DeviceCollector.countLocationProviders. Because load simply
 * returns collect, callers can take the typed Integer result directly or go through the generic
 * Loader form.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载地址信息
 */
final class LocationLoader implements Loader {

    private Context context;
    private final LocationManager locationManager;

    private LocationLoader(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public static LocationLoader create(Context context, LocationManager locationManager) {
        return new LocationLoader(context, locationManager);
    }

    /**
     * Returns DeviceCollector's count for the context and location manager stored at creation.
     */
    public Integer collect() {
        return DeviceCollector.countLocationProviders(context, locationManager);
    }

    @Override
    public Object load() throws Throwable {
        return collect();
    }
}
