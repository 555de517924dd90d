package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless loader; each create call still returns a new instance.
 */
final class NoArgProvider
  implements Loader
{
  private NoArgProvider() {}
  
  static NoArgProvider create()
  {
    return new NoArgProvider();
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.collectTimeZone();
  }
}
