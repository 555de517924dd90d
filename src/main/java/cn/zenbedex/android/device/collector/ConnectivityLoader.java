package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Holds a context and a ConnectivityManager together so collectNetworkType receives both on each
 * load.
 */
final class ConnectivityLoader implements Loader {
        private final Context context;
        private final ConnectivityManager manager;

        /**
         * Neither argument is checked here. A null manager is passed straight on to
         * collectNetworkType.
         */
        private ConnectivityLoader(Context context, ConnectivityManager manager) {
            this.context = context;
            this.manager = manager;
        }

        static ConnectivityLoader create(Context context, ConnectivityManager manager) {
            return new ConnectivityLoader(context, manager);
        }

        @Override
        public Object load() {
            return DeviceCollector.collectNetworkType(context, manager);
        }
    }
