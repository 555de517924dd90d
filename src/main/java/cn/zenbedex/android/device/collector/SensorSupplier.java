/*
 * Holds the context, sensor manager and window manager that DeviceCollector.registerSensors needs,
 * and defers that call until load runs.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.WindowManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class SensorSupplier implements Loader {
    private final Context context;
    private final SensorManager sensorManager;
    private final WindowManager windowManager;

    private SensorSupplier(Context context, SensorManager sensorManager, WindowManager windowManager) {
        this.context = context;
        this.sensorManager = sensorManager;
        this.windowManager = windowManager;
    }

    static SensorSupplier create(Context context, SensorManager sensorManager, WindowManager windowManager) {
        return new SensorSupplier(context, sensorManager, windowManager);
    }

    @Override
    public Object load() {
        // Each load calls registerSensors again and returns its result unchanged, so repeated
        // loads register sensors again.
        return DeviceCollector.registerSensors(context, sensorManager, windowManager);
    }
}
