package cn.zenbedex.android.core.plugin.loader;

import cn.zenbedex.android.core.plugin.Initializable;
import cn.zenbedex.android.core.plugin.TelephonyInfoCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps construction of a TelephonyInfoCollector so the registry can defer it until no cached
 * holder exists for its key.
 */
final class TelephonyInfoCollectorFactory implements InvokeHandler {
    final Class target;

    TelephonyInfoCollectorFactory(Class cls) {
        this.target = cls;
    }


    @Override
    public Object invoke() {
        return create();
    }

    /**
     * Always returns a new collector bound to the class given at construction.
     */
    public Initializable create() {
        return new TelephonyInfoCollector(target);
    }
}
