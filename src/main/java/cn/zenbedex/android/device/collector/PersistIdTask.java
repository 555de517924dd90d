package cn.zenbedex.android.device.collector;

import android.content.Context;

/**
 * Writes the cache's id to the preferences, then to the file.
 */
final class PersistIdTask implements Runnable {
    final DeviceIdCache cache;
    final Context context;

    PersistIdTask(DeviceIdCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void run() {
        // The id is read once, so both stores get the same value even if the cache changes
        // meanwhile.
        String id = cache.cachedId;
        DeviceIdCache.writePrefs(context, id);
        DeviceIdCache.writeFile(context, id);
    }
}
