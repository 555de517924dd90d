/*
 * Shared stateless loader for sensor values. getInstance hands out the single eagerly built
 * instance, and load calls DeviceCollector.collectSensors with no arguments.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载传感器的值
 */
final class SensorLoader implements Loader {

    private static SensorLoader instance = new SensorLoader();

    static SensorLoader getInstance() {
        return instance;
    }

    @Override
    public Object load() {
        return DeviceCollector.collectSensors();
    }
}
