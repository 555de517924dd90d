package cn.zenbedex.android.core.probe;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Stand-in for the SDK's native bridge (no .so exists here). It holds the package names the
 * native side was built for ([1] is the host app, this project's manifest package) and runs a
 * package lookup handed to it, answering what the lookup returns.
 */
public final class NativeBridge {
    public static final String[] PACKAGE_NAMES = {"cn.zenbedex.android", "com.talrevo.base"};

    private NativeBridge() {
    }

    public static Object getPackageInfo(String packageName, InvokeHandler query) {
        return query.invoke();
    }
}
