/*
 * Stops the current thread's looper on the first location update, so that a thread blocked in
 * Looper.loop returns once a fix arrives. A thread with no looper is skipped, and the provider
 * callbacks do nothing.
 */
package cn.zenbedex.android.device.collector;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

/**
 * OneShotLocation监听器
 */
final class OneShotLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if(Looper.myLooper() != null)
			Looper.myLooper().quit();
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

}
