package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Holds one Context and defers context collection until load is called.
 */
final class ContextProvider
  implements Loader
{
  private Context context;
  
  private ContextProvider(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextProvider create(Context paramContext)
  {
    return new ContextProvider(paramContext);
  }
  
  /**
   * Returns whatever the collector produces for the stored context; no caching, so each call
   * collects again.
   */
  @Override
  public Object load()
  {
    return DeviceCollector.collectPackageName(this.context);
  }
}
