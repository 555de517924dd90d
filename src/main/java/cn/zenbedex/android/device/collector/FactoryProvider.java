package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless loader; create returns a new instance every time.
 */
final class FactoryProvider
  implements Loader
{
  private FactoryProvider() {}
  
  public static FactoryProvider create()
  {
    return new FactoryProvider();
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.collectManufacturer();
  }
}
