package cn.zenbedex.android.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import ipc.ipc.ipc.ValueService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTasksTest {

    @Test public void startRecordsEveryProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds connect at once, so each provider runs without a real service.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        // Every bind reaches this one service; only the provider that speaks its interface gets ids.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "vendor.IdService"),
                new ValueService.Stub() {
                    public String getOaid() { return "oaid"; }
                    public String getAaid() { return "aaid"; }
                    public boolean isAvailable() { return true; }
                });
        ProviderServiceConnection runner = ProviderServiceConnection.getInstance();
        runner.start(app);
        // Providers record from other threads; waits up to 5 s (500 × 10 ms) for all 12.
        for (int i = 0; i < 500 && runner.getStore().size() < 12; i++) {
            Thread.sleep(10);
        }
        Set<String> names = new HashSet<>();
        boolean sawIds = false;
        for (TaskResult result : runner.getStore()) {
            assertTrue(result.elapsed >= 0);
            names.add(result.name);
            // The matching provider stores aaid as firstId and oaid as secondId.
            sawIds |= "aaid".equals(result.firstId) && "oaid".equals(result.secondId) && result.available;
        }
        assertEquals(12, runner.getStore().size());
        // Each of the 12 providers records once, under its own name.
        assertEquals(12, names.size());
        assertTrue(sawIds);
    }
}
