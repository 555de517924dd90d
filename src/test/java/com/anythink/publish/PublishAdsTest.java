package com.anythink.publish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdManager;
import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.api.APSDK;
import com.anythink.publish.core.loader.PublishAdManager;
import com.anythink.publish.core.loader.entity.APAdUnitInfo;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.nativead.api.APNativeEventListener;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.AdRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PublishAdsTest {
    private final List<String> events = new ArrayList<>();
    private final APAdManager manager = APAdManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // StandInServer records the SDK's requests, readable through received(). AdRoutes.unit
        // sets what each app's units answer.
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records each call: method name, then its arguments (ad info as eCPM). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            // args is null for methods without parameters.
            for (Object arg : args == null ? new Object[0] : args) {
                event.append(' ').append(arg instanceof ATAdInfo ? ((ATAdInfo) arg).getEcpm()
                        : arg instanceof AdError ? ((AdError) arg).getCode()
                        : arg instanceof APExtraInfo ? "extra" + ((APExtraInfo) arg).getFilledSource() : arg);
            }
            events.add(event.toString());
            // Methods with a primitive return need a non-null value, otherwise unboxing the
            // proxy's null would throw.
            return method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == int.class ? (Object) 0 : null;
        });
    }

    private void await(String event) throws InterruptedException {
        // Up to 500 tries at 10 ms, about five seconds. The main looper is idled each time so
        // posted callbacks run.
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    private void init(String appId) throws InterruptedException {
        // Set before init so the onFinished that ends preloading is recorded.
        APSDK.setPreloadListener(recorder(APAdPreloadListener.class));
        APSDK.init(activity, appId, "key");
        await("onFinished");
    }

    /** Taps the shown ad, then its close mark. */
    private static void clickAndClose(ViewGroup parent) {
        // The last child added is the shown ad. Its child 0 is tapped as the ad and child 1 as the
        // close mark.
        ViewGroup ad = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
    }

    @Test
    public void initPreloadsThePoolAndThePlacements() throws Exception {
        AdRoutes.unit("app1", null, "2", "tp1-pool", 9, true);
        AdRoutes.unit("app1", "p1", "1", "tp1-rv", 5, false);
        // A unit with eCPM 0 is expected to fail loading with code 4001, here and in the
        // source-listener test.
        AdRoutes.unit("app1", "p1-empty", "3", "tp1-empty", 0, false);
        init("app1");
        assertTrue(events.containsAll(List.of("onAdLoadSuccess p1 extra2", "onAdLoadFail p1-empty 4001")));
        // The pool fill reports ids made at run time, so only their shape is matched. Its filled
        // source is 1, against 2 for a placement's own fill.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches("onHighPriceAdLoadSuccess unit-\\d+ unit-\\d+ extra1")));
        // onFinished must arrive after every preload callback.
        assertEquals("onFinished", events.get(events.size() - 1));
        assertTrue(manager.isAdReadyForRewardVideo("p1"));
        // Tracking is sent off the main looper, so this loop only sleeps and never idles.
        for (int i = 0; i < 500 && StandInServer.received().stream().noneMatch(r -> "p1".equals(r.params.get("ap_placement_id"))); i++) {
            Thread.sleep(10);
        }
        assertTrue(StandInServer.received().stream().anyMatch(r -> r.path.equals("ad/track")
                && "p1".equals(r.params.get("ap_placement_id")) && "2".equals(r.params.get("status"))));
    }

    @Test
    public void loadsAndShowsRewardedVideoInterstitialAndSplash() throws Exception {
        AdRoutes.unit("app2", "p2-rv", "1", "tp2-rv", 6, false);
        AdRoutes.unit("app2", "p2-it", "3", "tp2-it", 4, false);
        AdRoutes.unit("app2", "p2-sp", "4", "tp2-sp", 3, false);
        init("app2");
        ViewGroup content = activity.findViewById(android.R.id.content);

        // Cleared so each format's expected list starts at its own load.
        events.clear();
        manager.loadRewardVideo(activity, "p2-rv", recorder(APAdLoadListener.class));
        await("onAdLoadSuccess p2-rv extra2");
        manager.showRewardVideo(activity, "p2-rv", recorder(APRewardVideoListener.class));
        await("onReward p2-rv 6.0 extra2");
        clickAndClose(content);
        await("onRewardedVideoAdClosed p2-rv 6.0 extra2");
        assertEquals(List.of("onAdLoadSuccess p2-rv extra2", "onRewardedVideoAdPlayStart p2-rv 6.0 extra2",
                "onRewardedVideoAdPlayEnd p2-rv 6.0 extra2", "onReward p2-rv 6.0 extra2",
                "onRewardedVideoAdPlayClicked p2-rv 6.0 extra2", "onRewardedVideoAdClosed p2-rv 6.0 extra2"), events);
        // Showing consumes the ad, so the placement is no longer ready.
        assertFalse(manager.isAdReadyForRewardVideo("p2-rv"));

        events.clear();
        manager.loadInterstitial(activity, "p2-it", recorder(APAdLoadListener.class));
        await("onAdLoadSuccess p2-it extra2");
        manager.showInterstitial(activity, "p2-it", recorder(APInterstitialListener.class));
        await("onInterstitialAdVideoEnd p2-it 4.0 extra2");
        clickAndClose(content);
        await("onInterstitialAdClose p2-it 4.0 extra2");
        assertEquals(List.of("onAdLoadSuccess p2-it extra2", "onInterstitialAdShow p2-it 4.0 extra2",
                "onInterstitialAdVideoStart p2-it 4.0 extra2", "onInterstitialAdVideoEnd p2-it 4.0 extra2",
                "onInterstitialAdClicked p2-it 4.0 extra2", "onInterstitialAdClose p2-it 4.0 extra2"), events);

        events.clear();
        FrameLayout container = new FrameLayout(activity);
        manager.loadSplash(activity, "p2-sp", recorder(APSplashAdLoadListener.class));
        // The splash load callback carries an extra boolean, recorded here as false.
        await("onAdLoadSuccess p2-sp false extra2");
        manager.showSplash(activity, "p2-sp", container, recorder(APSplashEventListener.class));
        await("onAdShow p2-sp 3.0 extra2");
        clickAndClose(container);
        await("onAdDismiss p2-sp 3.0 extra2");
        assertEquals(List.of("onAdLoadSuccess p2-sp false extra2", "onAdShow p2-sp 3.0 extra2",
                "onAdClick p2-sp 3.0 extra2", "onAdDismiss p2-sp 3.0 extra2"), events);
        // Dismissal must remove the splash view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdBindsAndReportsItsEvents() throws Exception {
        AdRoutes.unit("app3", "p3", "0", "tp3", 2, false);
        init("app3");
        APNativeAd ad = manager.getNativeAd("p3");
        assertTrue(ad.isNativeExpress());
        assertEquals("Ad tp3", ad.getAdMaterial().getTitle());
        events.clear();
        ad.setAdEventListener(new APNativeEventListener() {
            @Override
            public void onAdImpressed(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo) {
                events.add("impressed " + placementId + " " + adInfo.getEcpm() + " " + extraInfo.getFilledSource());
            }

            @Override
            public void onAdClicked(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo) {
                events.add("clicked " + adInfo.getEcpm());
            }

            @Override
            public void onAdClose(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo) {
                events.add("closed " + adInfo.getEcpm());
            }
        });
        ATNativeAdView adView = new ATNativeAdView(activity);
        ad.bindAd(adView, null, null);
        // This listener records the filled source as the raw value 2, without the recorder's
        // "extra" prefix.
        await("impressed p3 2.0 2");
        clickAndClose(adView);
        assertEquals(List.of("impressed p3 2.0 2", "clicked 2.0", "closed 2.0"), events);
        ad.destroy();
        // destroy must free the placement, so it is no longer ready.
        assertFalse(manager.isAdReadyForNative("p3"));
    }

    @Test
    public void sourceListenersGetBiddingAndWaterfallEvents() throws Exception {
        AdRoutes.unit("app4", null, "2", "tp4-pool", 8, true);
        AdRoutes.unit("app4", "p4", "3", "tp4", 0, false);
        manager.setAdSourceStatusListenerForBanner(recorder(APAdSourceStatusListener.class));
        manager.setAdSourceStatusListenerForPlacementId("p4", recorder(APAdSourceStatusListener.class));
        init("app4");
        // Cleared after init so the banner listener does not carry over to other tests through the
        // shared manager instance.
        manager.setAdSourceStatusListenerForBanner(null);
        // Both listeners write to one list. The bidding events come from the pool unit (8.0), the
        // waterfall events from p4 (0.0, failing with 4001).
        assertTrue(events.toString(), events.containsAll(List.of("onAdSourceBiddingAttempt 8.0", "onAdSourceBiddingFilled 8.0",
                "onAdSourceAttempt 0.0", "onAdSourceLoadFail 0.0 4001")));
    }

    @Test
    public void scenarioEntryAndCachesAnswerForALoadedPlacement() throws Exception {
        AdRoutes.unit("app5", "p5", "4", "tp5", 7, false);
        init("app5");
        manager.entryAdScenarioForSplash("p5");
        APAdCacheInfo caches = PublishAdManager.getInstance().checkValidAdCaches("p5", "4");
        assertEquals(7.0, caches.getPlacementCaches().get(0).getEcpm(), 0);
        assertEquals("", caches.getPlacementCaches().get(0).getScenarioId());
        assertTrue(manager.isAdReadyForSplash("p5"));
        assertNull(PublishAdManager.getInstance().checkValidAdCaches("p5-unknown", "4"));
    }

    @Test
    public void loadAndShowErrors() throws Exception {
        APAdLoadListener load = recorder(APAdLoadListener.class);
        // The first init has an empty app id and the second an empty key. The two loads fail with
        // 10003 and then 10001.
        APSDK.init(activity, "", "");
        manager.loadRewardVideo(activity, "p6", load);
        APSDK.init(activity, "app6", "");
        manager.loadRewardVideo(activity, "p6", load);
        assertEquals(List.of("onAdLoadFail p6 10003", "onAdLoadFail p6 10001"), events);

        AdRoutes.unit("app6", "p6", "1", "tp6", 0, false);
        init("app6");
        events.clear();
        // Empty and unknown placements both fail with 9999. The empty id shows up in the record as
        // a double space.
        manager.loadRewardVideo(activity, "", load);
        manager.loadRewardVideo(activity, "p6-unknown", load);
        manager.loadInterstitial(activity, "p6", load);
        // Rewarded p6 was never loaded, so showing it records nothing.
        manager.showRewardVideo(activity, "p6", recorder(APRewardVideoListener.class));
        manager.showInterstitial(activity, "p6-unknown", recorder(APInterstitialListener.class));
        await("onAdLoadFail p6 3003");
        // The expected order is not the call order. 3003 arrives last, which is why the await
        // waits for it.
        assertEquals(List.of("onAdLoadFail  9999", "onInterstitialAdVideoError p6-unknown 4006 extra0",
                "onAdLoadFail p6-unknown 9999", "onAdLoadFail p6 3003"), events);

        APAdUnitInfo unknownFormat = new APAdUnitInfo();
        unknownFormat.format = "9";
        // An unknown format gets no ad object, and nothing is stored under it.
        assertNull(PublishAdManager.getInstance().getOrCreateFormatAd(unknownFormat));
        assertNull(PublishAdManager.getInstance().getFormatAdMap().get("9"));
    }
}
