package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Instances come only from create. Each load delegates to DeviceReal.kernelVersion and may throw.
 */
final class SystemProbe implements Loader
{
    private SystemProbe()
    {
    }

    public static SystemProbe create()
    {
        return new SystemProbe();
    }

    @Override
    public Object load() throws Throwable
    {
        return DeviceReal.kernelVersion();
    }

}
