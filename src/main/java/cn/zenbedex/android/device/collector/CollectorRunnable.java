package cn.zenbedex.android.device.collector;

/**
 * Hands the encoded result of a finished collection to the collector's callback.
 */
class CollectorRunnable implements Runnable {

    final DeviceCollector collector;

    CollectorRunnable(DeviceCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        // Reads collectedData when run, so it must be filled before this runnable executes.
        collector.callback.onCollected(ResultEncoder.encode(collector.collectedData, 121));
    }
}
