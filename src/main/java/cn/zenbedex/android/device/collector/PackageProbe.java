/*
 * Looks up the PackageInfo of the named package through the stored context's package manager and
 * returns it from invoke.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageProbe implements InvokeHandler
{
    final Context context;
    final String packageName;

    PackageProbe(final Context context, final String packageName)
    {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object invoke()
    {
        return packageInfo();
    }

    public PackageInfo packageInfo()
    {
        try
        {
            // Flags 0 asks for only the basic fields; a missing package or any other exception
            // gives null, so callers must check for it.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
