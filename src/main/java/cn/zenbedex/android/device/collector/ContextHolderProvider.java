package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Keeps the Context given at creation; the details are gathered only when load runs.
 */
final class ContextHolderProvider
  implements Loader
{
  private final Context context;
  
  private ContextHolderProvider(Context paramContext)
  {
    this.context = paramContext;
  }
  
  static ContextHolderProvider create(Context paramContext)
  {
    return new ContextHolderProvider(paramContext);
  }
  
  /**
   * Collects again on every call; nothing is cached here.
   */
  @Override
  public Object load()
  {
    return DeviceCollector.collectInstaller(this.context);
  }
}
