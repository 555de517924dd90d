package cn.zenbedex.android.readphone.telephony;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import cn.zenbedex.android.packagelists.permission.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelephonyReadersTest {

    @Test public void readersCountAndPermissionGate() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any read, so the readers run with phone-state access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setNetworkOperator("46001");
        shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("46001", new NetworkOperatorReader(phone).get());
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, new NetworkTypeReader(phone).get());
        // Both type readers must return the same integer network type.
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, new NetworkTypeIntReader(phone).get());

        // Answers are kept until refresh.
        assertEquals("46001", Readers.read(new NetworkOperatorReader(phone)));
        shadowOf(phone).setNetworkOperator("46002");
        assertEquals("46001", Readers.read(new NetworkOperatorReader(phone)));
        // refresh drops the kept answer. As the read above shows, a new reader instance alone does
        // not.
        SubscriptionHelper.refresh();
        assertEquals("46002", Readers.read(new NetworkOperatorReader(phone)));

        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        // The count comes back as a decimal string: two active subscriptions give "2".
        assertEquals("2", SubscriptionHelper.activeSubscriptionCount(app));

        // Nothing is granted for CAMERA yet, so the check starts false and flips once the
        // permission is granted.
        assertFalse(PermissionChecker.hasPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionChecker.hasPermission(app, Manifest.permission.CAMERA));
        assertTrue(PermissionChecker.isPermissionSafe(app));
    }
}
