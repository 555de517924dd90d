package device.clientinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * xhdpi is density 2.0, so 360x640 dp should read as 720x1280 pixels; the en-US locale is what
 * sets up the international case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS-w360dp-h640dp-xhdpi")
public class ClientInfoHelperTest {
    private Application app;

    /**
     * Seeds each source the helper reads, including the ids that only the China case should send.
     */
    @Before public void device() {
        app = RuntimeEnvironment.getApplication();
        // Writes into the shadow package manager's own package info, so getPackageInfo for this
        // package reports version 3.1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1";
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("861234567890123");
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "gaid-1");
        Settings.Secure.putString(app.getContentResolver(), "oaid", "oaid-1");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    @Test public void applicationInfoNamesThePackageAndItsVersion() throws Exception {
        JSONObject info = ClientInfoHelper.buildApplicationInfo(app);
        assertEquals("android", info.getString("platform"));
        assertEquals(app.getPackageName(), info.getString("packageName"));
        assertEquals("3.1", info.getString("version"));
        // A null context and an empty package name each give null, not an empty object.
        assertNull(ClientInfoHelper.buildApplicationInfo(null));
        assertNull(ClientInfoHelper.buildApplicationInfo(app, ""));
    }

    @Test public void deviceInfoReadsTheScreenAndBuild() throws Exception {
        JSONObject info = ClientInfoHelper.buildDeviceInfo(app);
        assertEquals(720, info.getInt("screenWidth"));
        assertEquals(1280, info.getInt("screenHeight"));
        // The xhdpi density 2.0 is read back with getInt as 2.
        assertEquals(2, info.getInt("screenDensity"));
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertEquals("android", info.getString("os"));
        assertTrue(info.getBoolean("isInter") && info.has("modDevice") && info.has("customizedRegion"));
    }

    @Test public void userInfoSendsTheGaidWhenInternational() throws Exception {
        JSONObject info = ClientInfoHelper.buildUserInfo(app);
        assertEquals("en_US", info.getString("locale"));
        assertEquals("US", info.getString("country"));
        assertEquals(ConnectivityManager.TYPE_WIFI, info.getInt("networkType"));
        assertEquals("wifi", info.getString("connectionType"));
        assertEquals("Carrier", info.getString("serviceProvider"));
        assertEquals("gaid-1", info.getString("gaid"));
        assertTrue(info.getBoolean("isPersonalizedAdEnabled"));
        // The IMEI and OAID are seeded above, yet they must stay out of the international payload.
        assertFalse(info.has("imei") || info.has("oaId"));
        assertTrue(info.getString("ua").startsWith("Dalvik"));
    }

    /**
     * The zh-rCN locale sets the default country to CN, so the China case is expected: device ids
     * in, gaid out.
     */
    @Test @Config(qualifiers = "zh-rCN")
    public void userInfoSendsTheDeviceIdsInChina() throws Exception {
        JSONObject info = ClientInfoHelper.buildUserInfo(app);
        assertEquals("CN", info.getString("country"));
        assertEquals("861234567890123", info.getString("imei"));
        assertEquals("oaid-1", info.getString("oaId"));
        assertEquals("a1b2c3", info.getString("androidId"));
        assertTrue(info.has("ua"));
        assertFalse(info.has("gaid"));
        assertFalse(ClientInfoHelper.buildDeviceInfo(app).getBoolean("isInter"));
    }

    @Test public void nullContextGivesWhatNeedsNoContext() throws Exception {
        assertEquals(0, ClientInfoHelper.buildDeviceInfo(null).length());
        JSONObject user = ClientInfoHelper.buildUserInfo(null);
        assertTrue(user.has("country"));
        // A null context keeps the locale-derived country but drops the fields read through a
        // context, and ua as well.
        assertFalse(user.has("networkType") || user.has("ua"));
    }
}
