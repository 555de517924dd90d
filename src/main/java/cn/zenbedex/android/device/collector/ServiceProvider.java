package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless, so a single eagerly built instance is shared.
 */
final class ServiceProvider
  implements Loader
{
  private static ServiceProvider instance = new ServiceProvider();
  
  static ServiceProvider getInstance()
  {
    return instance;
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.isBluetoothEnabled();
  }
}
