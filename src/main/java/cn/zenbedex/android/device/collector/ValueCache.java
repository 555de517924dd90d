package cn.zenbedex.android.device.collector;

import java.util.HashMap;
import java.util.Map;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Loads each key's value once and keeps it; a load that throws is not kept, so the next call tries
 * again.
 */
final class ValueCache {
    private final Map<String, Object> values = new HashMap<>();

    synchronized Object get(String key, Loader loader) throws Throwable {
        if (!values.containsKey(key)) {
            // A null from the loader is stored too, since containsKey then finds the key, so a
            // null answer is not loaded again.
            values.put(key, loader.load());
        }
        return values.get(key);
    }
}
