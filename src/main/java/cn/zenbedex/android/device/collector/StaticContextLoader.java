package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Binds a Context to collectBatteryLevel. The field is mutable but only set in the constructor.
 */
final class StaticContextLoader implements Loader {
        private Context context;

        private StaticContextLoader(Context context) {
            this.context = context;
        }


        public static StaticContextLoader create(Context context) {
            return new StaticContextLoader(context);
        }

        @Override
        public Object load() {
            return DeviceCollector.collectBatteryLevel(context);
        }
    }
