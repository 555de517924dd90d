package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Holds the given context and passes it to DeviceReal.firstInstallTime on every probe. The result
 * may be null.
 */
final class ContextProbe implements Loader
{
    private final Context context;

    private ContextProbe(Context context)
    {
        this.context = context;
    }

    static ContextProbe create(Context context)
    {
        return new ContextProbe(context);
    }

    public Long probe()
    {
        return DeviceReal.firstInstallTime(context);
    }

    @Override
    public Object load() throws Throwable
    {
        return probe();
    }
}
