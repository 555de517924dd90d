package com.sdk.jumeng;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.callback.PayWxCallBack;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.utils.SDKKey;
import com.talrevo.base.JLJZConstant;
import com.talrevo.base.YSky;
import com.talrevo.base.data.YConfig;
import com.talrevo.base.yuts.XAESEncrypt;
import com.talrevo.base.yuts.YMmkvUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.StandInServer;

import static com.sdk.jumeng.NetworkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game calling JMSApi, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMSApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One queue takes every callback's answer, so each test must consume its answers in the order
     * they arrive.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final InitCallBack initCallBack = new InitCallBack() {
        @Override
        public void onInitSuccess(String data) {
            results.add("ok " + data);
        }

        @Override
        public void onInitFail(int code) {
            results.add("fail " + code);
        }
    };
    private Activity game;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** A new game process: the SDK's state and the base SDK's start-up flags begin again. */
    @Before
    public void newProcess() throws Exception {
        set(JMConstant.class, "instance", null);
        set(com.sdk.jumeng.sqlite.JMSQLiteUtils.class, "instance", null);
        YConfig.getInstance().setDevice(false);
        YConfig.getInstance().setSM(false);
        YConfig.getInstance().setTD(false);
        YConfig.getInstance().setOAid(false);
        MMKV.initialize(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a static field, private or not. A non-static field makes field.set(null, ...) throw
     * NullPointerException.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts the SDK from the game's activity. With an IMEI hash stored, the base SDK's device
     * registration starts past isPhoneState, whose hidden permission name is not decoded here.
     */
    private Object initSdk(boolean imeiStored) throws Exception {
        // false stores an empty hash, and init then stops at isPhoneState with 40009.
        YMmkvUtils.set("Imei", imeiStored ? "0123456789abcdef0123456789abcdef" : "");
        JMSApi.getInstance().initSdk(game, initCallBack);
        // null when no callback came within about 15 seconds, so a silent SDK shows up as a
        // mismatch rather than a hang.
        return await(results);
    }

    private static ThinkingAnalyticsSDK analytics() {
        return ThinkingAnalyticsSDK.sharedInstance(null, SDKKey.SS_AppId.getParams());
    }

    private static JSONObject lastEvent() {
        List<JSONObject> events = analytics().events;
        // Throws IndexOutOfBoundsException when nothing has been tracked yet.
        return events.get(events.size() - 1);
    }

    /**
     * The server keeps every request since it started for the whole class, so tests compare counts
     * before and after a step and never check absolute numbers.
     */
    private static int count(String path) {
        int n = 0;
        for (StandInServer.Request r : StandInServer.received()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initSdkLogsInSilentlyAndASecondCallAnswersAtOnce() throws Exception {
        Object result = initSdk(true);
        assertEquals("ok " + YSky.getSMId(), result);
        JSONObject login = new JSONObject(StandInServer.last("user/v1/loginById").body);
        assertEquals(YSky.getSMId(), login.getString("deviceId"));
        assertEquals(YSky.getOaid(), login.getString("oaid"));
        assertEquals(app.getPackageName(), login.getString("pkg"));
        // Calls made after the login carry its token in the "token" header.
        assertEquals(JMConstant.getInstance().getToken(), StandInServer.last("user/v1/account/getUserAccount").headers.get("token"));

        int logins = count("user/v1/loginById");
        // A second init after success answers before returning, so poll needs no wait, and it
        // sends no new login.
        JMSApi.getInstance().initSdk(game, initCallBack);
        assertEquals("ok " + YSky.getSMId(), results.poll());
        assertEquals(logins, count("user/v1/loginById"));
    }

    @Test
    public void initSdkStopsAtTheHiddenPhoneStateCheckAndTheCallsStayShut() throws Exception {
        // Earlier tests may already have logged in, so the count is taken first.
        int logins = count("user/v1/loginById");
        assertEquals("fail 40009", initSdk(false));
        assertEquals(logins, count("user/v1/loginById"));

        // Without a successful init, getUser gives "" and payWx sends no request, even with a null
        // callback.
        assertEquals("", JMSApi.getInstance().getUser());
        int pays = count("jm-game-pay/pay/v1/pay");
        JMSApi.getInstance().payWx(game, 5, "open", "{}", null);
        assertEquals(pays, count("jm-game-pay/pay/v1/pay"));
    }

    /** Init info without its switches lets the init go on, with the switches as they were. */
    @Test
    public void initSdkGoesOnWhenTheInitInfoHasNoSwitches() throws Exception {
        String path = "zero/v1/luck/load";
        // The data is an encrypted empty object, with no switches in it. route returns the handler
        // it replaced, and the finally block puts that handler back for later tests.
        StandInServer.Route load = StandInServer.route(path, r -> new JSONObject().put("code", 200).put("data", XAESEncrypt.encode("{}")).toString());
        try {
            Object result = initSdk(true);
            assertEquals("ok " + YSky.getSMId(), result);
        } finally {
            StandInServer.route(path, load);
        }
    }

    @Test
    public void initSdkWithoutAnSmIdFails() throws Exception {
        // params is a field of the shared enum constant, so it is put back in finally. A leftover
        // empty id would fail every later init.
        Field key = SDKKey.class.getDeclaredField("params");
        key.setAccessible(true);
        JLJZConstant.getInstance().sm_init = false;
        key.set(SDKKey.SM_AppId, "");
        try {
            assertEquals("fail 40006", initSdk(true));
        } finally {
            key.set(SDKKey.SM_AppId, "JM_SM_PUBLIC_KEY");
        }
        // A failed init leaves getInitSdk false.
        assertFalse(JMConstant.getInstance().getInitSdk());
    }

    @Test
    public void setTrackSSSendsTheEventWithSuperAndUserProperties() throws Exception {
        initSdk(true);
        JMSApi.getInstance().setTrackSS("level_up", "{\"level\":3}");
        JSONObject event = lastEvent();
        assertEquals("level_up", event.getString("event"));
        JSONObject properties = event.getJSONObject("properties");
        assertEquals(3, properties.getInt("level"));
        // The account id is the SM id followed by app_Source. The same value is set as the
        // analytics account id.
        assertEquals(YSky.getSMId() + SDKKey.app_Source.getParams(), properties.getString("account_id"));
        assertEquals(SDKKey.channel.getParams(), properties.getString("channel_id"));
        assertEquals(JMConstant.getInstance().getUserId(), analytics().userProperties.getString("jm_user_id"));
        assertEquals(YSky.getSMId() + SDKKey.app_Source.getParams(), analytics().accountId);
    }

    @Test
    public void openPrivacyAgreementOpensTheLinksOrShowsWhyNot() throws Exception {
        JMSApi.getInstance().openPrivacyAgreement(game, 1);
        Intent privacy = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("protocol/jm_demo/jm_official/1.html"));
        JMSApi.getInstance().openPrivacyAgreement(game, 2);
        assertTrue(awaitStarted().getDataString().endsWith("/2.html"));

        // An unknown type shows no toast and starts nothing. Type 3 has no link and toasts that
        // the address is empty.
        JMSApi.getInstance().openPrivacyAgreement(game, 99);
        awaitToast("", 3);
        assertNull(shadowOf(game).getNextStartedActivity());
        JMSApi.getInstance().openPrivacyAgreement(game, 3);
        awaitToast("链接地址为空", 150);

        String server = System.getProperty(StandInServer.SETTING);
        // Nothing listens on port 1, so the request fails and the SDK shows code 999. The real
        // setting is restored in finally.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:1/");
        try {
            JMSApi.getInstance().openPrivacyAgreement(game, 1);
            awaitToast("请求失败  999", 150);
        } finally {
            System.setProperty(StandInServer.SETTING, server);
        }
    }

    private Intent awaitStarted() throws Exception {
        // About 15 seconds in 100 ms steps. The main looper is idled each round because the
        // activity is started from a posted task.
        for (int i = 0; i < 150; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing started");
    }

    private static void awaitToast(String text, int tries) throws Exception {
        // Reset first so that an earlier toast does not end the wait.
        ShadowToast.reset();
        for (int i = 0; i < tries && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Empty text means no toast is expected at all.
        assertEquals(text.isEmpty() ? null : text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getUserAndPayWxGiveTheServersAnswers() throws Exception {
        initSdk(true);
        JSONObject user = new JSONObject(JMSApi.getInstance().getUser());
        assertEquals(JMConstant.getInstance().getUserId(), user.getString("userId"));
        assertFalse(user.getBoolean("bindWx"));

        String md = "{\"withdrawMethod\":\"wx\",\"sceneId\":\"s1\",\"amount\":0.3,\"total\":1.5}";
        // The first payment, made before WeChat is bound, gives status 1 with an empty orderId.
        assertEquals("{\"status\":1,\"orderId\":\"\"}", pay(5, md));
        JSONObject sent = new JSONObject(StandInServer.last("jm-game-pay/pay/v1/pay").body);
        assertEquals("wx", sent.getString("business_type"));
        assertEquals(5, sent.getInt("config_id"));
        assertEquals(JMConstant.getInstance().getUserId(), StandInServer.last("jm-game-pay/pay/v1/pay").headers.get("userid"));
        // The tracked result is 1 for a successful payment and 2 for a failed one.
        assertEquals(1, lastEvent().getJSONObject("properties").getInt("result"));

        // Binding WeChat makes the next payment return an orderId.
        ApiRequest.getInstance().bindWx("wx-code", new RequestCallback<ResponseModel<BindWxJM>>() {
            @Override
            public void onResponse(String data) {
                results.add("bound");
            }

            @Override
            public void onError(int code, String message) {
                results.add(code);
            }
        });
        assertEquals("bound", await(results));
        String orderId = new JSONObject(pay(5, md)).getString("orderId");
        // event_id is the SM id, then app_Source, then the orderId.
        assertEquals(YSky.getSMId() + SDKKey.app_Source.getParams() + orderId, lastEvent().getString("event_id"));

        // Config id 0 is refused by the server with 5001.
        assertEquals("5001 参数错误", pay(0, md));
        assertEquals(2, lastEvent().getJSONObject("properties").getInt("result"));
    }

    /**
     * Gives the success payload, or "code message" on failure. Gives null when no answer came.
     */
    private String pay(int id, String md) throws Exception {
        JMSApi.getInstance().payWx(game, id, "open-id", md, new PayWxCallBack() {
            @Override
            public void onSuccess(String data) {
                results.add(data);
            }

            @Override
            public void onFail(int code, String message) {
                results.add(code + " " + message);
            }
        });
        return (String) await(results);
    }

    @Test
    public void trackGamePassForwardsTheThreeKindsToYSky() throws Exception {
        String[] events = {"game_pass", "cash_out", "usage_duration"};
        // usage_duration is sent with an empty JSON string.
        String[] json = {"{\"level\":4,\"state\":1,\"gameId\":\"g1\"}", "{\"amount\":\"0.3\",\"orderId\":\"o1\",\"account\":\"a1\"}", ""};
        for (int type = 1; type <= 3; type++) {
            JMSApi.getInstance().setHZTrackGamePass(type, json[type - 1]);
            // These events are not delivered through a callback, so the test polls the server for
            // up to 10 seconds.
            for (int i = 0; i < 100 && !sentEvent(events[type - 1]); i++) {
                Thread.sleep(100);
            }
            assertTrue(events[type - 1], sentEvent(events[type - 1]));
            if (type == 1) {
                // b1 carries the game_pass level as the string "4".
                assertEquals("4", new JSONObject(StandInServer.last("ysky/analytics/event").body).getString("b1"));
            }
        }
    }

    private static boolean sentEvent(String eventId) throws Exception {
        StandInServer.Request last = StandInServer.last("ysky/analytics/event");
        // optString makes a body without eventId count as not sent.
        return last != null && eventId.equals(new JSONObject(last.body).optString("eventId"));
    }

    @Test
    public void smRiskAuditPostsTheSmSession() throws Exception {
        initSdk(true);
        int audits = count("user/team/smRiskAudit");
        JMSApi.getInstance().smRiskAudit(game);
        // Waits up to 10 seconds for the count to rise before reading the last body.
        for (int i = 0; i < 100 && count("user/team/smRiskAudit") == audits; i++) {
            Thread.sleep(100);
        }
        JSONObject sent = new JSONObject(StandInServer.last("user/team/smRiskAudit").body);
        assertEquals(YSky.getSMId(), sent.getString("smFingerprint"));
        // sessionId starts with the SM id, a dash, the channel and a dash.
        assertTrue(sent.getString("sessionId").startsWith(YSky.getSMId() + "-" + SDKKey.channel.getParams() + "-"));
    }

    @Test
    public void bugLyCarriesTheUsersData() throws Exception {
        initSdk(true);
        assertEquals(JMConstant.getInstance().getUserId(), CrashReport.getUserData(app, "userId"));
        assertEquals(YSky.getOaid(), CrashReport.getUserData(app, "oaid"));
        assertEquals(SDKKey.channel.getParams(), CrashReport.getAppChannel());
    }
}
