/*
 * Looks up the PackageInfo, including signatures, for one package name. Invoke returns that lookup
 * so it fits the InvokeHandler contract.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageFilter implements InvokeHandler {
    final Context context;
    final String packageName;

    PackageFilter(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }

    public PackageInfo getPackageInfo() {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
