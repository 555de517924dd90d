package com.talrevo.luck;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.loader.config.SdkConfig;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.talrevo.base.YSky;
import com.talrevo.base.YSkyTest;
import com.talrevo.base.mode.LuckTypeId;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.luck.listener.OnInterstitialAdCallBack;
import com.talrevo.luck.listener.OnNativeAdCallBack;
import com.talrevo.luck.listener.OnRewordAdCallBack;
import com.talrevo.luck.listener.OnSplashAdCallBack;
import com.talrevo.luck.listener.YBaseParams;
import com.talrevo.luck.listener.YPostListener;
import com.talrevo.luck.listener.YResultCallBack;
import com.talrevo.luck.listener.YSourceCallBack;
import com.talrevo.luck.main.MainActivity;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.talrevo.luck.na_and_vi.YTOAPANative;
import com.talrevo.luck.na_and_vi.YTOAPARewardVideo;
import com.talrevo.luck.na_and_vi.YTOAPASplash;
import com.talrevo.luck.na_and_vi.YTOAPAVideo;
import com.talrevo.luck.utils.LuckHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import standin.AdRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LuckTest {
    /**
     * This list collects results, proxy recorders and source callbacks. init clears it so each
     * test sees only its own calls.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** Records what LuckSource hands to the app: load, failure, reward and ad source results. */
    private final YResultCallBack result = new YResultCallBack() {
        @Override
        public void onRequest(String luckId) {
            events.add("onRequest " + luckId);
        }

        @Override
        public void onAdLoadSuccess(String loadId, APExtraInfo extraInfo) {
            events.add("onAdLoadSuccess " + loadId);
        }

        @Override
        public void onFail(YAdError fail, YATAdInfo adInfo) {
            events.add("onFail " + adInfo.getLuckId() + " " + fail.getCode() + " " + fail.getPlatformMSG());
        }

        @Override
        public void onAdSourceLoadFilled(YATAdInfo info) {
            events.add("onAdSourceLoadFilled " + info.getLuckId() + " " + info.getEcpm());
        }

        @Override
        public void onRewardComplete(YATAdInfo info) {
            events.add("onRewardComplete " + info.getLuckId());
        }
    };

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void letTheAppStartFinish() throws InterruptedException {
        // This waits for the app's own start to finish, as in YSkyTest.
        YSkyTest.settle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records each call: method name, then its arguments (ad info as eCPM, error as code). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Every proxied method returns null. That suits void listener methods, but a method
        // returning a primitive would throw a NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            // args is null for methods that take no arguments.
            for (Object arg : args == null ? new Object[0] : args) {
                // The eCPM is a double, so it is recorded as "4.0", not "4".
                event.append(' ').append(arg instanceof ATAdInfo ? ((ATAdInfo) arg).getEcpm()
                        : arg instanceof AdError ? ((AdError) arg).getCode()
                        : arg instanceof APExtraInfo ? "extra" : arg);
            }
            events.add(event.toString());
            return null;
        });
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The wait is at most 500 rounds of 10 ms plus idle time.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void await(String event) throws Exception {
        await(() -> events.contains(event));
    }

    /** The latest analytics event with that id (and holding that text) the server got. */
    private static JSONObject event(String eventId, String text) throws Exception {
        // The one-element array lets the lambda hand out its result. The loop does not break, so
        // the latest match wins.
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (StandInServer.Request r : StandInServer.received()) {
                // An empty text matches any body with that event id.
                if (r.path.equals("ysky/analytics/event") && new JSONObject(r.body).getString("eventId").equals(eventId) && r.body.contains(text)) {
                    found[0] = new JSONObject(r.body);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the ad SDK for the app as the luck screen does, and waits for its preload. */
    private void init(String appId) throws Exception {
        // The preload listener is set before init so that onFinished is not missed.
        LuckHelper.INSTANCE.setPreloadListener(recorder(APAdPreloadListener.class));
        LuckHelper.init(activity, appId, "key");
        await("onFinished");
        // Cleared so the preload's calls don't appear in the test's assertions.
        events.clear();
    }

    /** Sets the loader up as LuckSource does once its type check passed, with its bridge listener, and loads. */
    private void load(YBaseParams loader, LuckSource.Builder builder, LuckTypeId type, String luckId, ViewGroup container) throws Exception {
        Field bridge = LuckSource.class.getDeclaredField("listener");
        bridge.setAccessible(true);
        loader.setActivity(activity).setViewGroup(container).setCustomMap(new HashMap<>()).setYBean(new YBean(type, luckId))
                .setLuckId(luckId).setLuckTypeId(type.getCode())
                .setYPostListener((YPostListener) bridge.get(builder.setYResultCallBack(result).builder()))
                .setType(0).setStatus(0).onLoad();
    }

    /** Taps the shown ad, then its close mark. */
    private static void clickAndClose(ViewGroup parent) {
        ViewGroup ad = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
    }

    private FrameLayout container(int height) {
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, new FrameLayout.LayoutParams(-1, height));
        return container;
    }

    @Test
    public void openingTheScreenStartsTheAdSdkAndLogsIdTagsAndSwitches() throws Exception {
        YMmkvUtils.set("Imei", "0123456789abcdef0123456789abcdef");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowLog.getLogsForTag("YSky").stream().anyMatch(l -> l.msg.startsWith("success{"))
                && ShadowLog.getLogsForTag("YSky").stream().anyMatch(l -> l.msg.startsWith("successChannelSwitchReview(")));
        // The oaid log line has the same length as the fingerprint.
        assertEquals(YSky.getFingerprint().length(), ShadowLog.getLogsForTag("oaid").get(0).msg.length());
        await(() -> StandInServer.last("ad/strategy") != null && "YOUR_APP_ID".equals(StandInServer.last("ad/strategy").params.get("app_id")));
    }

    @Test
    public void trackingButtonsSendTheirEvents() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and ids are parallel arrays, so their order must match.
        int[] buttons = {R.id.bt_4, R.id.bt_5, R.id.bt_14, R.id.bt_15, R.id.bt_16, R.id.bt_17, R.id.bt_18};
        String[] ids = {"consumption", "cash_out", "game_pass", "usage_duration", "page_show", "page_view_show", "page_view_click"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals("已发送", ShadowToast.getTextOfLatestToast());
            // This waits until the server got the button's event.
            event(ids[i], "");
        }
        assertEquals("targetpage", event("page_view_click", "").getString("b2"));
    }

    @Test
    public void nativeButtonRequestsANativeAd() {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            screen.findViewById(R.id.bt_3).performClick();
        } catch (RuntimeException stop) {
            // LuckSource compares the type with hidden constants, which this project does not decode.
        }
        // The request is logged before the type check stops the load.
        assertTrue(ShadowLog.getLogsForTag("request source").stream().anyMatch(l -> l.msg.equals("luckTypeId=3--luckId=p648bee00207ee")));
    }

    @Test
    public void interstitialShowsThenLoadsAgainAndTracksItsEvents() throws Exception {
        // Each test registers its units under its own app id so preloads from different tests
        // don't mix.
        AdRoutes.unit("luck-it", "pi", "3", "tpi", 4, false);
        init("luck-it");
        ViewGroup content = activity.findViewById(android.R.id.content);
        load(new YTOAPAVideo(), new LuckSource.Builder(activity, null), LuckTypeId.INSERT, "pi", null);
        await("onAdLoadSuccess pi");
        clickAndClose(content);
        // b1 holds JSON as a string, so the quotes around pi are escaped in the raw body.
        JSONObject shown = new JSONObject(event("ad_show_success", "\\\"pi\\\"").getString("b1"));
        assertEquals("pi", shown.getString("ad_placement_id"));
        assertEquals(4.0, shown.getDouble("ad_ecpm"), 0);
        assertEquals(4, shown.getInt("ad_type"));
        assertEquals("android.app.Activity", shown.getString("ad_page"));
        assertTrue(new JSONObject(event("ad_click", "\\\"pi\\\"").getString("b1")).getLong("click_time") >= 0);
        assertTrue(new JSONObject(event("ad_filled_success", "\\\"pi\\\"").getString("b1")).has("fill_time"));

        // The second load of pi is refilled rather than preloaded, so it reports its source.
        load(new YTOAPAVideo(), new LuckSource.Builder(activity, null)
                .setAPInterstitialEventListener(recorder(OnInterstitialAdCallBack.class)), LuckTypeId.INSERT, "pi", null);
        await("onInterstitialAdVideoEnd pi 4.0 extra");
        clickAndClose(content);
        await("onInterstitialAdClose pi 4.0 extra");
        // The ad shown first was preloaded; the one refilled after it reports its source.
        assertTrue(events.toString(), events.containsAll(List.of("onRequest pi", "onAdSourceLoadFilled pi 4.0", "onInterstitialAdShow pi 4.0 extra",
                "onInterstitialAdVideoStart pi 4.0 extra", "onInterstitialAdClicked pi 4.0 extra")));
    }

    @Test
    public void rewardedVideoGrantsTheRewardWithItsOwnExtras() throws Exception {
        AdRoutes.unit("luck-rv", "pr", "1", "tpr", 6, false);
        init("luck-rv");
        YTOAPARewardVideo loader = new YTOAPARewardVideo();
        load(loader, new LuckSource.Builder(activity, null)
                .setAPRewordEventListener(recorder(OnRewordAdCallBack.class)), LuckTypeId.REWARD, "pr", null);
        await("onReward pr 6.0 extra");
        // A play end without extra info is still tracked; one without ad info is not, and neither throws.
        Field field = YTOAPARewardVideo.class.getDeclaredField("mATRewardVideoListener");
        field.setAccessible(true);
        APRewardVideoListener listener = (APRewardVideoListener) field.get(loader);
        // A play end with no extra info, and one with no ad info, must not throw.
        listener.onRewardedVideoAdPlayEnd("pr", new ATAdInfo(), null);
        listener.onRewardedVideoAdPlayEnd("pr", null, null);
        // The empty ATAdInfo is tracked with an eCPM of 0.
        event("ad_complete", "\\\"ad_ecpm\\\":0");
        clickAndClose(activity.findViewById(android.R.id.content));
        await("onRewardComplete pr");
        assertTrue(events.toString(), events.containsAll(List.of("onRewardedVideoAdPlayStart pr 6.0 extra", "onRewardedVideoAdPlayClicked pr 6.0 extra",
                "onRewardedVideoAdClosed pr 6.0 extra")));
        // user_custom_data joins the app source, channel and version that the app's start set:
        // "test2,xxl,1.0.2".
        assertEquals("test2,xxl,1.0.2", SdkConfig.getInstance().getFormatLocalExtra("1").get("user_custom_data"));
    }

    @Test
    public void selfRenderedNativeAdIsLaidOutAndBound() throws Exception {
        AdRoutes.unit("luck-na", "pn", "0", "tpn", 2, false, true);
        init("luck-na");
        FrameLayout fm = container(-2);
        load(new YTOAPANative(), new LuckSource.Builder(activity, null)
                .setAPNativeEventListener(recorder(OnNativeAdCallBack.class)), LuckTypeId.NATIVE, "pn", fm);
        await("onAdImpressed pn 2.0 extra");
        assertEquals("Ad tpn", ((TextView) fm.findViewById(R.id.custom_g_title)).getText().toString());
        fm.findViewById(R.id.custom_t_btn).performClick();
        fm.findViewById(R.id.custom_g_dislike).performClick();
        assertTrue(events.toString(), events.containsAll(List.of("onAdClicked pn 2.0 extra", "onAdClose pn 2.0 extra")));
        // Tapping dislike removes the ad from its container.
        assertEquals(0, fm.getChildCount());
    }

    @Test
    public void splashShowsInItsContainerFiveSecondsAfterItIsReady() throws Exception {
        AdRoutes.unit("luck-sp", "ps", "4", "tps", 3, false);
        init("luck-sp");
        FrameLayout fm = container(-1);
        load(new YTOAPASplash(), new LuckSource.Builder(activity, null)
                .setAPSplashEventListener(recorder(OnSplashAdCallBack.class)), LuckTypeId.SPLASH, "ps", fm);
        await("onAdLoadSuccess ps");
        // Four seconds after loading, nothing is shown yet. Only after the fifth second does the
        // splash appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, fm.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("onAdShow ps 3.0 extra");
        clickAndClose(fm);
        await("onAdDismiss ps 3.0 extra");
        assertTrue(events.contains("onAdClick ps 3.0 extra"));
    }

    @Test
    public void preloadStoresTheHighestEcpmOnceAndSourceListenersGetTheEvents() throws Exception {
        // A unit without a placement id reaches the bidding listener with an empty luckId.
        AdRoutes.unit("luck-pre", null, "2", "tpp-pool", 9, true);
        AdRoutes.unit("luck-pre", "pp", "1", "tpp", 5, false);
        // The stored ad info is cleared so that the first eCPM comes from this preload.
        LuckHelper.setAtAdInfo(null);
        YSourceCallBack sources = new YSourceCallBack() {
            @Override
            public void onAdSourceBiddingFilled(YATAdInfo info) {
                events.add("bidding filled '" + info.getLuckId() + "' " + info.getEcpm());
            }

            @Override
            public void onAdSourceLoadFilled(YATAdInfo info) {
                events.add("filled " + info.getLuckId() + " " + info.getEcpm());
            }
        };
        LuckHelper.INSTANCE.setAdSourceStatusListenerForPlacementId(new ArrayList<>(List.of("pp")), sources);
        LuckHelper.setAdSourceStatusListenerForFormat(sources);
        LuckHelper.INSTANCE.setPreloadListener(recorder(APAdPreloadListener.class));
        LuckHelper.init(activity, "luck-pre", "key");
        await("onFinished");
        assertTrue(events.toString(), events.containsAll(List.of("bidding filled '' 9.0", "filled pp 5.0")));
        // The highest of the two fills, 9 and 5, is stored.
        assertEquals(9.0, YSky.getFirstEcpm(), 0);
        JSONObject preload = new JSONObject(event("ad_preload", "tpp-pool").getString("b1"));
        assertEquals(6, preload.getInt("ad_type"));
        assertEquals(9.0, preload.getDouble("ad_ecpm"), 0);
    }

    @Test
    public void luckSourceChecksBeforeLoading() throws Exception {
        // Blacklisting is checked first and fails with -5. Each load after it fails with -1.
        YSky.setBlacklist(true);
        new LuckSource.Builder(activity, new YBean(LuckTypeId.INSERT, "p1")).setYResultCallBack(result).builder().load();
        YSky.setBlacklist(false);
        new LuckSource.Builder(activity, new YBean(LuckTypeId.INSERT, "")).setYResultCallBack(result).builder().load();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new LuckSource.Builder(activity, new YBean(LuckTypeId.INSERT, "p2")).setYResultCallBack(result).builder().load();
        activity.finish();
        new LuckSource.Builder(activity, new YBean(LuckTypeId.INSERT, "p3")).setYResultCallBack(result).builder().load();
        // The empty luckId leaves two spaces in its failure line.
        assertEquals(List.of("onFail p1 -5 黑名单拦截", "onFail  -1 参数缺失", "onFail p2 -1 参数缺失", "onFail p3 -1 参数缺失"), events);
    }
}
