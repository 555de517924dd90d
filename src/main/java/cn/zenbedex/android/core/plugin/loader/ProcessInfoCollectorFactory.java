package cn.zenbedex.android.core.plugin.loader;

import cn.zenbedex.android.core.plugin.Initializable;
import cn.zenbedex.android.core.plugin.ProcessInfoCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Defers creating a ProcessInfoCollector until the registry finds no cached holder for its key.
 */
final class ProcessInfoCollectorFactory implements InvokeHandler {
    final Class target;

    ProcessInfoCollectorFactory(Class cls) {
        this.target = cls;
    }

    @Override
    public Object invoke() {
        return create();
    }

    /**
     * Always returns a new collector for the stored class.
     */
    public Initializable create() {
        return new ProcessInfoCollector(target);
    }
}
