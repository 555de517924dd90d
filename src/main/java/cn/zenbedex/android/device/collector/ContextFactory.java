package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Stores the Context and passes it to the collector each time load is called.
 */
final class ContextFactory
  implements Loader
{
  private Context context;
  
  private ContextFactory(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public static ContextFactory create(Context paramContext)
  {
    return new ContextFactory(paramContext);
  }
  
  @Override
  public Object load()
  {
    // Collects afresh per call with the same stored Context.
    return DeviceCollector.collectSignatureHashes(this.context);
  }
}
