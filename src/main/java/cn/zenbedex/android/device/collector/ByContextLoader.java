package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Binds one Context to collectTargetSdk so the call can be deferred until load is invoked.
 */
final class ByContextLoader implements Loader {
        private final Context context;

        private ByContextLoader(Context context) {
            this.context = context;
        }

        public static ByContextLoader create(Context context) {
            return new ByContextLoader(context);
        }

        @Override
        public Object load() {
            return DeviceCollector.collectTargetSdk(context);
        }
    }
