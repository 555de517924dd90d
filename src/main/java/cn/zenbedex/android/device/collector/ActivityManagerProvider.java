package cn.zenbedex.android.device.collector;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.device.wifi.loader.Loader;

/**
 * Pairs a Context with an ActivityManager so both reach the collector together at load time.
 */
final class ActivityManagerProvider
  implements Loader
{
  private final Context context;
  private final ActivityManager manager;
  
  /**
   * Both references are kept as given; neither is checked for null here.
   */
  private ActivityManagerProvider(Context paramContext, ActivityManager paramActivityManager)
  {
    this.context = paramContext;
    this.manager = paramActivityManager;
  }
  
  static ActivityManagerProvider create(Context paramContext, ActivityManager paramActivityManager)
  {
    return new ActivityManagerProvider(paramContext, paramActivityManager);
  }
  
  /**
   * Each call runs a fresh collection with the same two stored objects.
   */
  @Override
  public Object load()
  {
    return DeviceCollector.collectTotalMemory(this.context, this.manager);
  }
}
