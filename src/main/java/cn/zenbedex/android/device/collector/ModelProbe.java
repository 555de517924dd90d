/*
 * Loader whose every load returns DeviceReal.model(); instances come only from create, since the
 * constructor is private.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ModelProbe implements Loader
{

    private ModelProbe()
    {
    }

    static ModelProbe create()
    {
        return new ModelProbe();
    }

    @Override
    public Object load()
    {
        return DeviceReal.model();
    }
}
