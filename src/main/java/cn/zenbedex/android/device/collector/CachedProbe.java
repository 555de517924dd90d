package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Single shared instance. Any throwable from DeviceReal.hardware passes straight through load.
 */
final class CachedProbe implements Loader
{

    private static CachedProbe INSTANCE = new CachedProbe();

    static CachedProbe getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable
    {
        return DeviceReal.hardware();
    }
}
