/*
 * Chooses one string-producing DeviceCollector call by the type code fixed at creation and runs it
 * on each load.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载string类型的结果
 */
final class StringLoader implements Loader {

    private final Context context;
    private int type;

    private StringLoader(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    static StringLoader create(Context context, int type) {
        return new StringLoader(context, type);
    }

    public String collect() {
        // Only codes 308 and 121 are mapped: 308 reads system info, and 121 reads device
        // properties using the context. Any other code returns an empty string instead of failing.
        switch (type) {
            case 308:
                return DeviceCollector.readSystemInfo();
            case 121:
                return DeviceCollector.readDeviceProps(context);
            default:
                return "";
        }
    }

    @Override
    public Object load() throws Throwable {
        return collect();
    }
}
