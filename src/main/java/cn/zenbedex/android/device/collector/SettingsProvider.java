package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless, so one shared instance is used.
 */
final class SettingsProvider
  implements Loader
{
  private static SettingsProvider instance = new SettingsProvider();
  
  static SettingsProvider getInstance()
  {
    return instance;
  }
  
  /**
   * Any Throwable from the settings collector reaches the caller.
   */
  @Override
  public Object load()
    throws Throwable
  {
    return DeviceCollector.collectInputMethod();
  }
}
