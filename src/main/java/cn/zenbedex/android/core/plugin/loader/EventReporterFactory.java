package cn.zenbedex.android.core.plugin.loader;

import cn.zenbedex.android.core.plugin.Initializable;
import cn.zenbedex.android.core.plugin.EventReporter;
import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Defers creating an EventReporter until the registry finds no cached holder for its key.
 */
final class EventReporterFactory implements InvokeHandler {
    final Class target;

    EventReporterFactory(Class cls) {
        this.target = cls;
    }

    @Override
    public Object invoke() {
        return create();
    }

    /**
     * Always returns a new reporter for the stored class.
     */
    public Initializable create() {
        return new EventReporter(target);
    }
}
