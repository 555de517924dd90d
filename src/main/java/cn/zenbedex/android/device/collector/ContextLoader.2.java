package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Binds one Context to collectByContext so the call can be deferred until load is invoked.
 */
final class ContextLoader implements Loader {
        private final Context context;

        private ContextLoader(Context context) {
            this.context = context;
        }

        public static ContextLoader create(Context context) {
            return new ContextLoader(context);
        }

        @Override
        public Object load() {
            return DeviceCollector.collectByContext(context);
        }
    }
