package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless, so a single eagerly built instance is shared.
 */
final class ConfigProvider
  implements Loader
{
  private static ConfigProvider instance = new ConfigProvider();
  
  static ConfigProvider getInstance()
  {
    return instance;
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.collectConfigInfo();
  }
}
