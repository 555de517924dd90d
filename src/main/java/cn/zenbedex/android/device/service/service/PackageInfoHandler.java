package cn.zenbedex.android.device.service.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps the package query so it can be run through the InvokeHandler interface.
 */
public final class PackageInfoHandler implements InvokeHandler {
    final Context context;

    public PackageInfoHandler(Context context) {
        this.context = context;
    }

    @Override // cn.zenbedex.android.shell.inter.InvokeHandler
    public Object invoke() {
        return queryPackageInfo();
    }

    public PackageInfo queryPackageInfo() {
        try {
            // GET_SIGNATURES makes the result carry signing data. Any failure, including a missing
            // package, returns null.
            return this.context.getPackageManager().getPackageInfo(PackageConstants.TARGET_PACKAGE, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
