package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Adapts the no-argument device collection to the Loader interface.
 */
final class DeviceCollectorLoader
  implements Loader
{
  private DeviceCollectorLoader() {}
  
  public static DeviceCollectorLoader create()
  {
    return new DeviceCollectorLoader();
  }
  
  /**
   * Any Throwable from the collector propagates to the caller unchanged.
   */
  @Override
  public Object load()
    throws Throwable
  {
    return DeviceCollector.collectDeviceInfo();
  }
}
