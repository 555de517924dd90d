/*
 * Loads running processes: each load call hands the context stored at creation to
 * DeviceCollector.collectProcesses and returns its result as a plain Object.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * 加载正在运行的进程
 */
final class ProcessLoader implements Loader {

    private Context context;

    private ProcessLoader(Context context) {
        this.context = context;
    }

    public static ProcessLoader create(Context context) {
        return new ProcessLoader(context);
    }


    @Override
    public Object load() {
        return DeviceCollector.collectProcesses(context);
    }
}
