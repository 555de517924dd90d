package com.talrevo.base;

import android.app.Application;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.talrevo.base.data.YConfig;
import com.talrevo.base.ext.XCallback;
import com.talrevo.base.main.MainActivity;
import com.talrevo.base.mode.YConfigs;
import com.talrevo.base.mode.YLuckRelevantEntry;
import com.talrevo.base.yok.YOk;
import com.talrevo.base.yok.YOkCallBack;
import com.talrevo.base.yok.YSwitchCallBack;
import com.talrevo.base.yuts.YMmkvUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YSkyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both outcomes of init go into this queue: a JSONObject on success, a String on error.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Lets YOk's one worker run what the app's own start (app.kt) queued, with what that queues in
     * turn, so its callback can't run after Robolectric has reset the package it reads.
     */
    @After
    public void letTheAppStartFinish() throws InterruptedException {
        settle();
    }

    /**
     * Each round queues a call behind everything already waiting on YOk's one worker. Three rounds
     * also cover tasks that earlier tasks queued in turn.
     */
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // Only the callback matters here, not the request's answer.
            YOk.INSTANCE.get("settle", Collections::emptyMap, (data, error) -> {
                done.countDown();
                return Unit.INSTANCE;
            });
            // A round that times out is not reported, and settle simply continues.
            done.await(10, TimeUnit.SECONDS);
        }
    }

    /** The app's own configs (app.kt), without Bugly. */
    private YConfigs configs() {
        YConfigs configs = new YConfigs(app, "test2");
        configs.setAppPackage(app.getPackageName());
        configs.setAppVersion("1.0.2");
        configs.setAppChannel("xxl");
        configs.setUserId("userId");
        configs.setSmKey("YOUR_SM_PUBLIC_KEY");
        configs.setTDappKey("YOUR_TD_APP_KEY");
        configs.setTDappName("cucumber_and");
        configs.setTDPartnerCode("YOUR_TD_PARTNER_CODE");
        configs.setEnv(2);
        return configs;
    }

    /**
     * Runs YSky.init again (the app ran it at start); with an IMEI hash stored, registration
     * starts past isPhoneState, whose hidden permission this project does not decode.
     */
    private Object init(YConfigs configs) throws Exception {
        YConfig config = YConfig.getInstance();
        config.setDevice(false);
        config.setSM(false);
        config.setTD(false);
        config.setOAid(false);
        // The hash has to be stored before YSky.init reads it.
        YMmkvUtils.set("Imei", "0123456789abcdef0123456789abcdef");
        YSky.init(configs, new XCallback() {
            @Override
            public void successful(JSONObject registerId) {
                results.add(registerId);
            }

            @Override
            public void error(String info) {
                results.add(info);
            }
        });
        // This returns null after 10 s with no answer, so the caller's cast and getString then
        // fail.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void initRegistersTheDeviceAndIsAdPlanFinishes() throws Exception {
        JSONObject registered = (JSONObject) init(configs());
        JSONObject sent = new JSONObject(StandInServer.last("ysky/device/active").body);
        assertEquals(YSky.getFingerprint(), sent.getString("fingerprint"));
        assertEquals(YSky.getOaid(), sent.getString("oaid"));
        assertEquals(registered.getString("fid"), YSky.getRegisterId());
        // Registration hands back these ids along with fid and aid.
        assertTrue(registered.has("id_a") && registered.has("id_b"));

        YSky.isAdPlan(new YOkCallBack() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void finish() {
                results.add("finish");
            }
        });
        // success must come before finish.
        assertEquals("success", results.poll(10, TimeUnit.SECONDS));
        assertEquals("finish", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void gettersReturnWhatTheStepsStored() throws Exception {
        JSONObject registered = (JSONObject) init(configs());
        assertEquals(registered.getString("aid"), YSky.getAdPlan());
        assertEquals(registered.getString("fid"), YSky.getRegisterId());
        assertEquals("xxl", YSky.getCnl());
        assertEquals("test2", YSky.getAppSource());
        assertEquals("1.0.2", YSky.getVersion());
        assertTrue(YConfig.getInstance().exitConfig());
    }

    @Test
    public void adShowButtonSendsTheEventAndLogsTags() throws Exception {
        YMmkvUtils.set("Imei", "0123456789abcdef0123456789abcdef");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_1).performClick();
        // This waits up to about 10 s for the tag log that the button's event triggers.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("xxxxxx").isEmpty(); i++) {
            Thread.sleep(100);
        }
        JSONObject event = new JSONObject(StandInServer.last("ysky/analytics/event").body);
        assertEquals("ad_show", event.getString("eventId"));
        assertEquals("5.6", event.getString("b3"));
        // substring(4) drops the four characters that come before the JSON in the log message.
        JSONObject tags = new JSONObject(ShadowLog.getLogsForTag("xxxxxx").get(0).msg.substring(4));
        // The count is at least 1, since other shows in the same run may count too.
        assertTrue(tags.getInt("t_ad_cnt") >= 1);
        assertEquals(5.6, tags.getDouble("f_ecpm_avg"), 1e-9);
    }

    @Test
    public void emptyOaidReportsAnErrorAndNeverRegisters() throws Exception {
        // Ad tracking is limited and the OAID is empty, so the OAID step fails.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        YConfig.getInstance().setOAID("");
        // The app's own start queued registrations that would build their request after init
        // stores the IMEI hash, and so get past isPhoneState: let them run out first.
        settle();
        // This may be null. The final comparison still holds if init sent nothing.
        StandInServer.Request before = StandInServer.last("ysky/device/active");
        assertEquals("OAID初始化失败", init(configs()));
        assertFalse(YConfig.getInstance().isOAid());
        // The last device/active request is unchanged, so this init sent none.
        assertEquals(before, StandInServer.last("ysky/device/active"));
    }

    @Test
    public void blankSmKeyStillRegistersWithoutSm() throws Exception {
        // sm_init is cleared so that finding it false afterwards shows this init did not set it
        // with a blank key.
        JLJZConstant.getInstance().sm_init = false;
        YConfigs configs = configs();
        configs.setSmKey("");
        assertTrue(init(configs) instanceof JSONObject);
        assertFalse(JLJZConstant.getInstance().isSm_init());
        assertTrue(JLJZConstant.getInstance().isTd_init());
    }

    @Test
    public void switchesComeBackEncryptedAndDecoded() throws Exception {
        JLJZApi.getInstance().reqYSwitch(app, "test2", "xxl", "9.9.9", 1, new YSwitchCallBack() {
            @Override
            public void success(YLuckRelevantEntry config) {
                results.add(config);
            }

            @Override
            public void error() {
                results.add("error");
            }
        });
        YLuckRelevantEntry entry = (YLuckRelevantEntry) results.poll(10, TimeUnit.SECONDS);
        assertNotNull(entry.getChannelSwitchReview());
        // The test expects the decoded switch to give a real-name value of 1.
        assertEquals(1, entry.getChannelSwitchReview().getRealName());
    }
}
