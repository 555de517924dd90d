package cn.zenbedex.android.core.plugin;

import static org.junit.Assert.*;

import cn.zenbedex.android.core.plugin.loader.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginRegistryTest {
    static class Plugin {
        static String echo(String text) {
            return "plugin:" + text;
        }
    }

    @Test public void holdersAreCreatedOnceAndFoundByTheirKeys() {
        // The second argument is the plugin class whose static methods the holder invokes.
        Initializable process = PluginRegistry.createHolder(ProcessInfoCollector.class, Plugin.class);
        Initializable phone = PluginRegistry.createHolder(TelephonyInfoCollector.class, Plugin.class);
        Initializable events = PluginRegistry.createHolder(EventReporter.class, Plugin.class);
        assertTrue(process instanceof ProcessInfoCollector && phone instanceof TelephonyInfoCollector && events instanceof EventReporter);
        assertSame(process, PluginRegistry.find(ProcessInfoCollector.PROCESS_KEY));
        assertSame(phone, PluginRegistry.find(TelephonyInfoCollector.TELEPHONY_KEY));
        assertSame(events, PluginRegistry.find(EventReporter.EVENT_KEY));
        // A key already registered returns the first holder, and the new plugin class is ignored.
        assertSame(process, PluginRegistry.createHolder(ProcessInfoCollector.class, String.class));
        assertTrue(PluginRegistry.getAll().containsAll(java.util.Arrays.asList(process, phone, events)));
        assertEquals("plugin:x", ((ReflectiveBase) events).invoke("echo", "x"));

        // A type the registry does not know gives null instead of a holder.
        assertNull(PluginRegistry.createHolder(String.class, Plugin.class));
        assertNull(PluginRegistry.find(""));
        // When the plugin lacks the method, getProcessName gives null rather than throwing.
        assertNull(((ProcessInfoCollector) process).getProcessName());
    }
}
