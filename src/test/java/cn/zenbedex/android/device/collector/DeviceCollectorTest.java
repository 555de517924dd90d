package cn.zenbedex.android.device.collector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Base64;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenbedex.android.core.probe.FileUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceCollectorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Threads started since the snapshot, each given up to waitMs to end. */
    private static List<Thread> startedSince(Set<Thread> before, long waitMs) throws InterruptedException {
        List<Thread> started = new ArrayList<>();
        // Any thread absent from the snapshot counts, including ones started by unrelated code
        // meanwhile.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                started.add(thread);
                // Zero means list without waiting, since join(0) would wait forever.
                if (waitMs > 0) {
                    thread.join(waitMs);
                }
            }
        }
        return started;
    }

    private String collectId() throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        String id = DeviceIdStore.collectId(app);
        // Waits for the threads collectId starts so their work cannot spill into the next call.
        startedSince(before, 2000);
        return id;
    }

    @Test public void fullCollectionReachesTheCallbackEncoded() throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // The int is read low byte first: c0 a8 01 01 gives 192.168.1.1.
        dhcp.gateway = 0x0101a8c0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        AtomicReference<String> result = new AtomicReference<>();

        new DeviceCollector(app, "partner", result::set).collect();
        // The callback runs via the main looper, so the looper is idled before reading result.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback receives UTF-8 JSON as Base64 without line wraps.
        JSONObject payload = new JSONObject(new String(Base64.decode(result.get(), Base64.NO_WRAP), "UTF-8"));
        assertEquals(121, payload.getInt("code"));
        JSONObject data = payload.getJSONObject("data");
        // The SSID keeps the quotes WifiInfo puts around it.
        assertEquals("\"home\"", data.getString("ssid"));
        assertEquals("192.168.1.1", data.getString("gateway"));
        assertEquals(app.getPackageName(), data.getString("packageName"));
        assertTrue(data.getString("deviceId").length() > 0);
        assertTrue(data.getJSONObject("sensors").has("light"));
    }

    @Test public void deviceIdStaysTheSameOnTheNextCall() throws Exception {
        String first = collectId();
        assertNotNull(first);
        // A first call sets bits 1 and 2 (value 6); the repeat call finds the id and sets none.
        assertEquals(1 << 1 | 1 << 2, DeviceIdStore.getFlags());
        assertEquals(first, collectId());
        assertEquals(0, DeviceIdStore.getFlags());
    }

    @Test public void deviceIdVotesOverItsTwoCopies() throws Exception {
        new DeviceIdStore.IdPersistTask(app, "Aa").run();
        File[] files = app.getFilesDir().listFiles();
        // IdPersistTask leaves exactly one file; that copy is altered below.
        assertEquals(1, files.length);
        File copy = files[0];
        String copyOfAa = FileUtils.readFile(copy);
        new DeviceIdStore.IdPersistTask(app, "BB").run();

        assertEquals("BB", collectId());
        assertEquals(0, DeviceIdStore.getFlags());

        // "Aa" and "BB" share a hash code: equal votes go to the smaller id, whichever copy holds it.
        FileUtils.writeFile(copy, copyOfAa);
        assertEquals("Aa", collectId());
        // Disagreeing copies set bit 9, and the source key holds both ids, "BB" first.
        assertEquals(1 << 9, DeviceIdStore.getFlags());
        assertTrue(DeviceIdStore.getSourceKey().startsWith("BB") && DeviceIdStore.getSourceKey().endsWith("Aa"));

        assertTrue(copy.delete());
        assertEquals("Aa", collectId());
        // A missing file copy sets bit 2 alone.
        assertEquals(1 << 2, DeviceIdStore.getFlags());

        FileUtils.writeFile(copy, "zz");
        assertEquals("Aa", collectId());
        // Content that is not a written copy sets 16 << 2, that is bit 6.
        assertEquals(16 << 2, DeviceIdStore.getFlags());
    }

    @Test public void idCacheReadsMemoryThenPrefsThenFile() throws Exception {
        DeviceIdCache cache = DeviceIdCache.getInstance();
        // Clears memory so the lookup falls through to prefs and file; with nothing stored it
        // gives null.
        cache.cachedId = null;
        assertNull(cache.getId(app));
        DeviceIdCache.writeFile(app, "from-file");
        assertEquals("from-file", cache.getId(app));

        cache.setId("id-1");
        assertEquals("id-1", cache.getId(app));
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        cache.persistAsync(app);
        startedSince(before, 2000);
        // With memory cleared again, the id persisted in the background comes back from storage.
        cache.cachedId = null;
        assertEquals("id-1", cache.getId(app));
    }

    @Test public void sensorsKeepAtMostFiveSamplesIncludingOneValueLight() throws Exception {
        SensorManager manager = app.getSystemService(SensorManager.class);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(manager).addSensor(light);
        SensorListener.clear();
        DeviceCollector.registerSensors(app, manager, app.getSystemService(WindowManager.class));
        // Six events 90 ms apart keep at most five samples, and 12.9 is cut to 12, not rounded.
        for (int i = 0; i < 6; i++) {
            shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{12.9f}).build());
            Thread.sleep(90);
        }
        assertEquals("[12, 12, 12, 12, 12]", ((Map) DeviceCollector.collectSensors()).get("light"));
    }

    @Test public void locationFixEndsItsThread() throws Exception {
        LocationManager manager = app.getSystemService(LocationManager.class);
        String provider = manager.getBestProvider(new Criteria(), true);
        Location last = new Location(provider);
        last.setLatitude(1.5);
        last.setLongitude(2.5);
        shadowOf(manager).setLastKnownLocation(provider, last);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());

        // The last known fix answers at once as "lat,lng", but one thread is left waiting for
        // updates.
        assertEquals("1.5,2.5", DeviceCollector.collectLocationInfo(app, manager));
        List<Thread> started = startedSince(before, 0);
        assertEquals(1, started.size());
        // That thread ends once an update arrives; sends one up to 100 times, 50 ms apart.
        for (int i = 0; i < 100 && started.get(0).isAlive(); i++) {
            shadowOf(manager).simulateLocation(last);
            started.get(0).join(50);
        }
        assertFalse(started.get(0).isAlive());
    }
}
