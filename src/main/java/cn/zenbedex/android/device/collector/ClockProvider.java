package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless, so one eagerly built instance is shared.
 */
final class ClockProvider
  implements Loader
{
  private static ClockProvider instance = new ClockProvider();
  
  static ClockProvider getInstance()
  {
    return instance;
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.collectUptime();
  }
}
