package cn.zenbedex.android.device.collector;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Runs location updates on its own looper, so the thread calling run blocks in Looper.loop until
 * that looper quits.
 */
final class LocationRunnable implements Runnable {
    final LocationManager locationManager;
    final String provider;
    final LocationListener listener;

    LocationRunnable(LocationManager locationManager, String provider, LocationListener listener) {
        this.locationManager = locationManager;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a looper, so it is only called when one
        // is missing.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Asks for updates every 3000 ms at a minimum distance of 0, delivered on this thread's
        // looper.
        this.locationManager.requestLocationUpdates(this.provider, 3000L, 0.0f, this.listener, Looper.myLooper());
        Looper.loop();
        // Runs only after the looper quits, and unregisters the listener.
        this.locationManager.removeUpdates(this.listener);
    }
}
