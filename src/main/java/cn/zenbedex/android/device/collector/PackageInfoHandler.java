/*
 * Reads this app's own PackageInfo from the Context's PackageManager each time invoke runs.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {
        final Context context;

        PackageInfoHandler(Context context) {
            this.context = context;
        }

        @Override
        public Object invoke() {
            return getPackageInfo();
        }

        public PackageInfo getPackageInfo() {
            try {
                // Flags 0 request no extra sections; any exception, including a missing package,
                // is swallowed so callers get null instead.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception ignore) {
            }
            return null;
        }
    }
