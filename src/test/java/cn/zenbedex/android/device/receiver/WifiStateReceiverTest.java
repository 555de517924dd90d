package cn.zenbedex.android.device.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiStateReceiverTest {

    @Test public void tellsListenersOfChangesUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        final List<String> calls = new ArrayList<>();
        WifiStateReceiver.addListener(new WifiStateReceiver.Listener() {
            public void onWifiReady() { calls.add("ready"); }
            public void onWifiOn() { calls.add("on"); }
            public void onWifiOff() { calls.add("off"); }
        });
        WifiStateReceiver.register(app);
        // register must add exactly one receiver, so index 0 is it. The first action of its filter
        // is the one broadcast below.
        ShadowApplication.Wrapper registered = shadowOf(app).getRegisteredReceivers().get(0);
        String action = registered.getIntentFilter().getAction(0);
        // Only senders holding the permission the receiver names reach it.
        shadowOf(app).grantPermissions(registered.broadcastPermission);
        // Each broadcast is followed by draining the main looper, so the receiver has run before
        // the next state is set. The assertion below expects exactly one listener call per
        // broadcast, in order.
        for (NetworkInfo info : new NetworkInfo[] {wifi, wifi, null, wifi}) {
            network.setActiveNetworkInfo(info);
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("on", "off", "on", "ready"), calls);

        WifiStateReceiver.unregister(app);
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // A second unregister, with nothing left registered, must not throw.
        WifiStateReceiver.unregister(app);
    }
}
