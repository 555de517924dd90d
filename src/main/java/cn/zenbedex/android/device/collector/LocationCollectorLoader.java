package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Defers location collection until load(); holds both the Context and a LocationManager chosen by
 * the caller.
 */
final class LocationCollectorLoader implements Loader {

    private final Context context;

    private final LocationManager locationManager;

    private LocationCollectorLoader(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    static LocationCollectorLoader create(Context context, LocationManager locationManager) {
        return new LocationCollectorLoader(context, locationManager);
    }

    @Override
    public Object load() {
        // The LocationManager given at creation is used, not one looked up from the Context, so
        // the caller picks the source.
        return DeviceCollector.collectLocationInfo(context, locationManager);
    }
}
