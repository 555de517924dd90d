package com.sdk.jumeng.topon;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.anythink.publish.core.loader.config.SdkConfig;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.topon.callback.JMADCallBack;
import com.sdk.jumeng.utils.SDKKey;
import com.talrevo.base.YSky;
import com.talrevo.base.data.YConfig;
import com.talrevo.base.mode.LuckTypeId;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.luck.listener.YBaseParams;
import com.talrevo.luck.listener.YPostListener;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.talrevo.luck.na_and_vi.YTOAPARewardVideo;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import standin.AdRoutes;
import standin.StandInServer;

import static com.sdk.jumeng.NetworkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game configuring its ads through JMSApi and showing them through ADPayUtils, against the ad and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADPayTest {
    /** Interstitial 1 and rewarded 2 are on and preloaded, native 3 is on, interstitial 4 is switched off. */
    private static final String AD_LIST = "[{ad_id:1,ad_type:3,adpos_name:insert,mPlacementId:jm-insert,on_off:1,preload:1,ad_req_session_id:s1},"
            + "{ad_id:2,ad_type:1,adpos_name:reward,mPlacementId:jm-reward,on_off:1,preload:1,ad_req_session_id:s2},"
            + "{ad_id:3,ad_type:2,adpos_name:native,mPlacementId:jm-native,on_off:1,preload:0,ad_req_session_id:s3},"
            + "{ad_id:4,ad_type:3,adpos_name:off,mPlacementId:jm-off,on_off:0,preload:1,ad_req_session_id:s4}]";
    /**
     * count() compares the requests on this path before and after a step, so requests made during
     * setup or earlier tests don't matter.
     */
    private static final String RISK = "jm-game-user/user/v1/get_user_ad_risk";
    /**
     * This queue takes the init outcome (a String on success, an Integer code on failure) and then
     * the preload eCPM. Each setup step must take exactly its own result before the next step
     * starts.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * The show test asserts the exact order of these events, and the removal test asserts the list
     * stays empty.
     */
    private final List<String> events = new ArrayList<>();
    private final JMADCallBack callBack = new JMADCallBack() {
        public void onSuccess() {
            events.add("onSuccess");
        }

        public void onFailed() {
            events.add("onFailed");
        }

        public void onClick() {
            events.add("onClick");
        }

        public void onClose() {
            events.add("onClose");
        }

        public void onComplete() {
            events.add("onComplete");
        }
    };
    private Activity game;
    private double firstEcpm;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
        String app = SDKKey.Topon_AppId.getParams();
        AdRoutes.unit(app, "jm-insert", "3", "tp-jm-insert", 4, false);
        // The eCPM of 6 given here comes back as 6000 in first_rewardVideo_ecpm and
        // avg_RewardVideo_ecpm in the show test.
        AdRoutes.unit(app, "jm-reward", "1", "tp-jm-reward", 6, false);
        AdRoutes.unit(app, "jm-native", "0", "tp-jm-native", 2, false, true);
        // jm-off has a unit, so a missing preload request for it comes from on_off:0 and not from
        // an unknown placement.
        AdRoutes.unit(app, "jm-off", "3", "tp-jm-off", 3, false);
    }

    /** A new game process logs in (past isPhoneState with a stored IMEI hash) and sets its ad list. */
    @Before
    public void setUpdateADList() throws Exception {
        // These singletons are cleared so each test starts with empty counters and toponPays.
        // Otherwise a second rewarded show would make rewardedvideo_total 2.
        for (Class<?> type : new Class<?>[]{JMConstant.class, JMSQLiteUtils.class, ADPayUtils.class}) {
            field(type, "instance").set(null, null);
        }
        // These flags are reset before every init so values left by an earlier test don't carry
        // into this one.
        YConfig.getInstance().setDevice(false);
        YConfig.getInstance().setSM(false);
        YConfig.getInstance().setTD(false);
        YConfig.getInstance().setOAid(false);
        // MMKV has to be initialized before YMmkvUtils.set writes anything.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        YMmkvUtils.set("Imei", "0123456789abcdef0123456789abcdef");
        // The last test leaves the blacklist on, and with it on, add reports onFailed.
        YSky.setBlacklist(false);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        JMSApi.getInstance().initSdk(game, new InitCallBack() {
            public void onInitSuccess(String data) {
                results.add(data);
            }

            public void onInitFail(int code) {
                results.add(code);
            }
        });
        // A failed init puts an Integer code in the queue, so this assertion fails instead of
        // blocking.
        assertEquals(YSky.getSMId(), await(results));
        JMSApi.getInstance().setUpdateADList(game, AD_LIST, results::add);
        // The preload answer is the first eCPM. If anything else arrives first, this cast throws.
        firstEcpm = (Double) await(results);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    private static ToponPay pay(int adId) throws Exception {
        // toponPays is keyed by the ad id as a String, so pay(2) looks up "2".
        return ((Map<String, ToponPay>) field(ADPayUtils.class, "toponPays").get(ADPayUtils.getInstance())).get(String.valueOf(adId));
    }

    private static void until(BooleanSupplier done) throws Exception {
        // The wait is at most 150 rounds of 100 ms, about 15 s. The main looper is idled each
        // round so that callbacks posted from server answers run.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A timeout ends here as a plain assertion failure.
        assertTrue(done.getAsBoolean());
    }

    private static List<JSONObject> tracked(String event) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : ThinkingAnalyticsSDK.sharedInstance(null, SDKKey.SS_AppId.getParams()).events) {
            if (e.getString("event").equals(event)) {
                found.add(e.getJSONObject("properties"));
            }
        }
        return found;
    }

    private static int count(String path) {
        // received() holds every request of the run, so callers compare against a baseline.
        return (int) StandInServer.received().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void setUpdateADListSetsTheExtrasAndPreloadsOnlyTheItemsOnAndPreload() throws Exception {
        assertTrue(firstEcpm > 0);
        assertEquals(firstEcpm, JMSApi.getInstance().getPreloadFinished(), 0);
        assertEquals(4, JMConstant.getInstance().getListAd().size());
        Map<String, Object> extras = SdkConfig.getInstance().getPlacementLocalExtra("jm-off");
        assertEquals("s4", extras.get("ad_req_session_id"));
        assertEquals(JMConstant.getInstance().getChannel(), extras.get("channel"));
        List<String> sources = new ArrayList<>();
        for (JSONObject source : tracked("Mustang_ad_source_request")) {
            sources.add(source.getString("adpos_id"));
            assertTrue(source.getLong("take") < 60000);
        }
        // On failure, the message shows which placements were requested.
        assertTrue(sources.toString(), sources.contains("jm-insert") && sources.contains("jm-reward") && !sources.contains("jm-off"));
        for (JSONObject unit : tracked("Mustang_ad_unit_request")) {
            assertTrue(unit.getLong("take") < 60000);
        }
    }

    /**
     * The show stops at LuckSource's type check on hidden constants (an undecodable one throws),
     * so the rewarded loader is set up as LuckSource does after that check, with the bridge of
     * the LuckSource that the ToponPay builds.
     */
    @Test
    public void showReachesTheHiddenTypeCheckAndTheLoaderReportsToTheGameAndCounters() throws Exception {
        ADPayUtils.getInstance().add(game, 2, "jm-reward", 0, 0, 0, 0, callBack);
        // The exception is printed so its message shows in the test output.
        System.out.println("show(2): " + assertThrows(NumberFormatException.class, () -> ADPayUtils.getInstance().show(2)));
        ToponPay pay = pay(2);
        YBaseParams loader = new YTOAPARewardVideo();
        // The loader is assigned to the ToponPay before onLoad so that its close handling frees
        // this loader, which the last line checks.
        pay.yBaseParams = loader;
        loader.setActivity(game).setCustomMap(new HashMap<>()).setYBean(new YBean(LuckTypeId.REWARD, "jm-reward")).setLuckId("jm-reward")
                .setLuckTypeId(LuckTypeId.REWARD.getCode()).setYPostListener((YPostListener) field(LuckSource.class, "listener").get(pay.luckSource.builder())).onLoad();
        until(() -> events.contains("onComplete"));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The ad view is the last child added to content. Child 0 is the ad body and child 1 is
        // its close mark.
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        until(() -> events.contains("onClose"));
        assertEquals(List.of("onSuccess", "onComplete", "onClick", "onClose"), events);

        JMConstant counters = JMConstant.getInstance();
        assertEquals(1, counters.rewardedvideo_total);
        assertEquals(1, counters.ad_total);
        assertEquals(6000, counters.first_rewardVideo_ecpm);
        assertEquals(6000, JMSQLiteUtils.getInstance().getGDConfig("avg_RewardVideo_ecpm", 0));
        // The watch update is posted after the close, so the test waits for it before reading its
        // body.
        until(() -> StandInServer.last("jm-game-user/user/v1/update_user_ad_watch") != null);
        assertEquals(1, new JSONObject(StandInServer.last("jm-game-user/user/v1/update_user_ad_watch").body).getInt("incentiveVideoValue"));
        assertEquals(1, tracked("Mustang_ad_impression_success").get(0).getLong("many_times"));
        assertNull("the loader is freed on close", field(YBaseParams.class, "activity").get(loader));
    }

    /** The container is laid out at x, y with w, h before the show stops at the hidden type check. */
    @Test
    public void removeAndRemoveViewFromRootViewTakeTheAdDownAndFreeIt() throws Exception {
        ViewGroup content = game.findViewById(android.R.id.content);
        // Both removal paths run on a fresh add. The second add also shows that the first removal
        // left nothing under id 3.
        for (int removal = 0; removal < 2; removal++) {
            ADPayUtils.getInstance().add(game, 3, "jm-native", 300, 200, 10, 20, callBack);
            ToponPay pay = pay(3);
            assertThrows(NumberFormatException.class, () -> ADPayUtils.getInstance().show(3));
            View box = content.getChildAt(content.getChildCount() - 1);
            assertEquals(300, box.getLayoutParams().width);
            assertEquals(200, box.getLayoutParams().height);
            // y comes from the last add argument, 20.
            assertEquals(20, box.getY(), 0);
            if (removal == 0) {
                ADPayUtils.getInstance().remove(3);
            } else {
                ADPayUtils.getInstance().removeViewFromRootView(3);
            }
            assertEquals(-1, content.indexOfChild(box));
            assertNull(pay.luckSource);
            assertNull(pay(3));
        }
        // Neither removal path reports to the game's callback.
        assertEquals(List.of(), events);
    }

    @Test
    public void unknownAdClosesAndTheSeventhShowsRiskAnswerBlacklistsSoAddFails() throws Exception {
        ADPayUtils.getInstance().add(game, 99, "jm-none", 0, 0, 0, 0, callBack);
        int risks = count(RISK);
        ADPayUtils.getInstance().show(99);
        // The first show of unknown ad 99 sends one risk request.
        until(() -> count(RISK) == risks + 1);
        String fingerprint = YSky.getFingerprint();
        // The fingerprint saved above is restored into DeviceId at the end, so later tests get it
        // back.
        YMmkvUtils.set("DeviceId", "");
        for (int show = 2; show <= 6; show++) {
            ADPayUtils.getInstance().show(99);
        }
        // Shows two to six send no further risk request.
        assertEquals(risks + 1, count(RISK));
        assertFalse(YSky.isBlacklist());
        // The seventh show asks again, and that answer sets the blacklist.
        ADPayUtils.getInstance().show(99);
        until(YSky::isBlacklist);
        YMmkvUtils.set("DeviceId", fingerprint);
        ADPayUtils.getInstance().add(game, 1, "jm-insert", 0, 0, 0, 0, callBack);
        // Only the first show of 99 reached the callback with onClose. The add after blacklisting
        // reports onFailed.
        assertEquals(List.of("onClose", "onFailed"), events);
    }
}
