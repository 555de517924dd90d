/*
 * Wraps DeviceCollector.collectActivities as a Loader: the context and activity manager given to
 * create are stored and passed through unchanged on each load call.
 */
package cn.zenbedex.android.device.collector;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

final class ActivityLoader implements Loader {

    private final Context context;
    private final ActivityManager activityManager;

    private ActivityLoader(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    /**
     * The constructor is private, so this static factory is the only way to build an instance.
     */
    static ActivityLoader create(Context context, ActivityManager activityManager) {
        return new ActivityLoader(context, activityManager);
    }


    @Override
    public Object load() {
        return DeviceCollector.collectActivities(context, activityManager);
    }
}
