package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Single shared loader whose result comes from DeviceReal.fingerprint on each load call.
 */
final class Collector implements Loader
{
    private static Collector INSTANCE = new Collector();

    static Collector getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object load()
    {
        return DeviceReal.fingerprint();
    }
}
