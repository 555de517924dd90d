/*
 * Keeps the application Context from the first init call with a non-null context. Later calls
 * change nothing, and getContext returns null until then.
 */
package cn.zenbedex.mobrisk.util;

import android.content.Context;

public class AppContext {
  private static Context appContext;

  public static Context getContext(){
    return appContext;
  }

  public static void init(Context context){
    if(context != null && appContext == null){
      appContext = context.getApplicationContext();
    }
  }
}
