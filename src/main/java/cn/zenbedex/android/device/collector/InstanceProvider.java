package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class InstanceProvider
  implements Loader
{
  private static InstanceProvider instance = new InstanceProvider();
  
  static InstanceProvider getInstance()
  {
    return instance;
  }
  
  @Override
  public Object load()
  {
    return DeviceCollector.collectProduct();
  }
}
