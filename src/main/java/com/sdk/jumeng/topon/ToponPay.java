/*
 * Runs one ad request through its lifetime: a constructor copies the item and calls init(), which
 * builds the source and attaches exactly one event listener plus the load-result listener; load()
 * then starts the request once on the UI thread, onShow() forwards the show call, and destory()
 * releases everything. Every SDK event goes through a shared handler that first updates jmAdItem
 * (impression info, extra info, fill count) and then passes it, with ad_type and the load start
 * time, to ThinkingAnalyticsSDKUtils. Impressions also update global counters and eCPM figures in
 * JMConstant and notify ApiRequest.
 */
package com.sdk.jumeng.topon;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.api.APSDK;
import com.talrevo.base.mode.LuckTypeId;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;
import com.talrevo.base.mode.YBean;
import com.talrevo.luck.listener.OnInterstitialAdCallBack;
import com.talrevo.luck.listener.OnNativeAdCallBack;
import com.talrevo.luck.listener.OnRewordAdCallBack;
import com.talrevo.luck.listener.OnSplashAdCallBack;
import com.talrevo.luck.listener.YBaseParams;
import com.talrevo.luck.listener.YResultCallBack;
import com.talrevo.luck.mode.YATAdInfoFactory;
import com.talrevo.luck.na_and_vi.LuckSource;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.entity.JMAdItem;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.topon.callback.JMADCallBack;
import com.sdk.jumeng.topon.entity.JMATAdInfo;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Wraps one ad placement request: it builds a LuckSource for the placement, routes its show,
 * click, close and fail events to the JMADCallBack, and reports each stage to
 * ThinkingAnalyticsSDKUtils. Constructed with a ViewGroup, it renders into the caller's container;
 * constructed with x, y, w, h (containerType 1), it creates and later removes its own container.
 */
public class ToponPay {

    Activity activity;
    JMADCallBack jmadCallBack;
    LuckTypeId luckTypeId;
    JMAdItem jmAdItem;
    LuckSource.Builder luckSource;
    YBaseParams yBaseParams;
    /**
     * Placement kind as a string code: "0" splash, "1" reward, "2" native, "3" interstitial. It is
     * compared with equals throughout, so a null value throws in the constructor.
     */
    String ad_type = "";
    /**
     * Container the SDK renders into, used only for splash and native; it is cleared once removed
     * or destroyed.
     */
    ViewGroup viewGroup = null;
    /**
     * Set by the first accepted load() and never reset, so each instance loads at most once.
     */
    boolean loaded = false;
    /**
     * 0 means the caller owns viewGroup; 1 means load() builds it and close or show failure
     * removes it again.
     */
    int containerType = 0;

    /**
     * Position and size of the built container, used only when containerType is 1 and the ad is
     * native.
     */
    int x;
    int y;
    int w;
    int h;

    String ad_req_session_id = "";

    /**
     * Milliseconds stamped when load() starts; every analytics call receives it, so events raised
     * before load() carry 0.
     */
    long time = 0;

    public ToponPay(Activity activity, JMAdItem ad, String ad_type, ViewGroup frameLayout, JMADCallBack jmadCallBack) {
        this.activity = activity;
        // Copy the item through JSON so this request keeps its own state
        this.jmAdItem = GsonUtil.jsonToObj(GsonUtil.objToJson(ad), JMAdItem.class);
        // The caller's container is handed to the SDK unchanged in load() and never removed by
        // this class.
        this.viewGroup = frameLayout;
        this.jmadCallBack = jmadCallBack;
        this.ad_type = ad_type;
        this.luckTypeId = getLuckTypeId(ad_type);
        this.init();

    }

    /**
     * Since containerType is 1, load() builds the container from x, y, w, h for native ads, or a
     * full-screen one for splash.
     */
    public ToponPay(Activity activity, JMAdItem ad, String ad_type, int x, int y, int w, int h, JMADCallBack jmadCallBack) {
        containerType = 1;
        this.jmAdItem = GsonUtil.jsonToObj(GsonUtil.objToJson(ad), JMAdItem.class);
        this.activity = activity;
        this.jmadCallBack = jmadCallBack;
        this.ad_type = ad_type;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;

        this.luckTypeId = getLuckTypeId(ad_type);
        this.init();
    }

    /**
     * Maps the string code to the SDK type; any other code, including an empty string, returns
     * null, and init() then refuses to build a source.
     */
    private LuckTypeId getLuckTypeId(String ad_type) {

        LuckTypeId luckTypeId;
        if (ad_type.equals("0")) {
            luckTypeId = LuckTypeId.SPLASH;
        } else if (ad_type.equals("1")) {
            luckTypeId = LuckTypeId.REWARD;
        } else if (ad_type.equals("2")) {
            luckTypeId = LuckTypeId.NATIVE;
        } else if (ad_type.equals("3")) {
            luckTypeId = LuckTypeId.INSERT;
        } else {
            return null;
        }
        return luckTypeId;
    }

    private void init() {

        // Leaving luckSource null here makes a later load() report onFailed instead of loading.
        if (luckTypeId == null) {
            JMLog.d("初始化异常  不存在该播放类型");
            return;
        }
        if (activity == null) {
            return;
        }
        // Keeps the source and its listeners from being built twice.
        if (luckSource != null) {
            return;
        }
        // A fresh UUID per instance tags this request; it is written onto the copied item, so the
        // caller's item is not touched.
        this.jmAdItem.setReq_session_id(UUID.randomUUID().toString());
        YBean yBean = new YBean(luckTypeId, this.jmAdItem.getmPlacementId());
        luckSource = new LuckSource.Builder(activity, yBean);

        Map<String, Object> customSetting = new HashMap<>();
        customSetting.put("ad_req_session_id", this.jmAdItem.getReq_session_id());
        customSetting.put("channel", JMConstant.getInstance().getChannel());
        customSetting.put("user_number", JMConstant.getInstance().abtest_id2);
        // The same session id, channel and user number are passed both to the source builder and,
        // below, to APSDK.
        luckSource.setCustomSetting(customSetting);

        Map<String, Object> map = new HashMap<>();
        map.put("ad_req_session_id", this.jmAdItem.getReq_session_id());
        map.put("channel", JMConstant.getInstance().getChannel());
        map.put("user_number", JMConstant.getInstance().abtest_id2);
        // This extra is registered per placement id, not per instance.
        APSDK.setLocalExtraForPlacementId(this.jmAdItem.getmPlacementId(), map);



        // Only the show, click, close and, for reward and interstitial, show-failure events are
        // wired here. Native and splash have no failure listener, so their load failures arrive
        // only through onAdLoadFail below.
        switch (luckTypeId) {

            case NATIVE: {
                //原生广告的场景进行展示回调接口设置 原生自渲染
                luckSource.setAPNativeEventListener(new OnNativeAdCallBack() {

                    @Override
                    public void onAdImpressed(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        showAD(s, adInfo, extraInfo);
                    }

                    @Override
                    public void onAdClicked(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        clickAD(s, adInfo, extraInfo);
                    }

                    @Override
                    public void onAdVideoStart(String s) {
                    }

                    @Override
                    public void onAdVideoEnd(String s) {
                    }

                    @Override
                    public void onAdVideoProgress(String s, int i) {
                    }

                    @Override
                    public void onAdClose(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        closeAD(s, adInfo, extraInfo);
                    }
                });

                break;
            }


            case REWARD: {
                // Play start counts as the impression for rewarded video; play end is not
                // reported.
                luckSource.setAPRewordEventListener(new OnRewordAdCallBack() {
                    @Override
                    public void onRewardedVideoAdPlayStart(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        showAD(s, adInfo, extraInfo);

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(String s, AdError adError, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        showFailAD(s, adError, adInfo, extraInfo);
                    }

                    @Override
                    public void onRewardedVideoAdClosed(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        closeAD(s, adInfo, extraInfo);

                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        clickAD(s, adInfo, extraInfo);

                    }

                    // The reward signal is reported only here, through onComplete and a rewarded
                    // analytics event, separate from close.
                    @Override
                    public void onReward(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        JMLog.d("onReward luckSource------------------->");
                        if (jmadCallBack != null) {
                            jmadCallBack.onComplete();
                        }
                        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_rewarded(YATAdInfoFactory.Companion.create(s, adInfo), jmAdItem, time, ad_type);
                    }

                });
                break;
            }

            case SPLASH: {

                //开屏广告的展示回调接口设置
                luckSource.setAPSplashEventListener(new OnSplashAdCallBack() {
                    @Override
                    public void onAdShow(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        showAD(s, adInfo, extraInfo);
                    }

                    @Override
                    public void onAdClick(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        clickAD(s, adInfo, extraInfo);

                    }

                    @Override
                    public void onAdDismiss(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        closeAD(s, adInfo, extraInfo);

                    }
                });
                break;
            }
            // getLuckTypeId never returns VIDEOS, so from this class only INSERT reaches this
            // branch.
            case VIDEOS:
            case INSERT: {   //插屏广告的展示回调接口设置
                luckSource.setAPInterstitialEventListener(new OnInterstitialAdCallBack() {
                    @Override
                    public void onInterstitialAdShow(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        showAD(s, adInfo, extraInfo);
                    }

                    @Override
                    public void onInterstitialAdClose(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
                        closeAD(s, adInfo, extraInfo);
                    }

                    @Override
                    public void onInterstitialAdVideoStart(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(String s, AdError adError, APExtraInfo info) {
                        // The video error gives no ad info, so a null luck id and null ad info are
                        // passed; showFailAD then leaves the item's impression info unchanged.
                        showFailAD(null, adError, null, info);
                    }

                    @Override
                    public void onInterstitialAdClicked(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {

                        clickAD(s, adInfo, extraInfo);

                    }
                });
                break;
            }

        }


        // Load-level results apply to every format: both success and failure are reported as a
        // unit request, and failure also calls onFailed.
        luckSource.setYResultCallBack(new YResultCallBack() {

            @Override
            public void onAdLoadSuccess(String s, APExtraInfo extraInfo) {
                super.onAdLoadSuccess(s, extraInfo);
                JMLog.d("luckSource onAdLoadSuccess /" + GsonUtil.objToJson(extraInfo));
                // Success passes no error, while failure below passes no extra info.
                Mustang_ad_unit_request(s, null, extraInfo);
            }

            @Override
            public void onAdLoadFail(String s, AdError adError) {
                super.onAdLoadFail(s, adError);
                JMLog.d("luckSource onAdLoadFail /" + s);
                if (jmadCallBack != null) {
                    jmadCallBack.onFailed();
                }
                Mustang_ad_unit_request(s, adError, null);
            }

            @Override
            public void onRequest(String s) {
                super.onRequest(s);
                JMLog.d("luckSource onRequest /" + s);
            }

            // Bidding attempts go only to the base class; plain attempts below are just logged.
            @Override
            public void onAdSourceBiddingAttempt(YATAdInfo yatAdInfo) {
                super.onAdSourceBiddingAttempt(yatAdInfo);
            }

            @Override
            public void onAdSourceBiddingFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceBiddingFilled(yatAdInfo);
                JMLog.d("luckSource onAdSourceBiddingFilled /" + GsonUtil.objToJson(yatAdInfo));
                // Bidding fills are counted the same way as waterfall fills, through the shared
                // fill handler with no error.
                ToponPay.this.onAdSourceLoadFilled(yatAdInfo, null);
            }

            @Override
            public void onAdSourceAttempt(YATAdInfo yatAdInfo) {
                super.onAdSourceAttempt(yatAdInfo);

                JMLog.d("luckSource onAdSourceAttempt /" + GsonUtil.objToJson(yatAdInfo));
            }

            @Override
            public void onAdSourceLoadFilled(YATAdInfo yatAdInfo) {
                super.onAdSourceLoadFilled(yatAdInfo);
                JMLog.d("luckSource onAdSourceLoadFilled /" + GsonUtil.objToJson(yatAdInfo));
                ToponPay.this.onAdSourceLoadFilled(yatAdInfo, null);
            }

            @Override
            public void onAdSourceBiddingFail(YATAdInfo yatAdInfo, YAdError yAdError) {
                super.onAdSourceBiddingFail(yatAdInfo, yAdError);
                JMLog.d("luckSource onAdSourceBiddingFail /" + GsonUtil.objToJson(yatAdInfo) + " /" + GsonUtil.objToJson(yAdError));
                // Both failure paths reuse the fill handler with a non-null error, which skips the
                // fill counter.
                ToponPay.this.onAdSourceLoadFilled(yatAdInfo, yAdError);
            }

            @Override
            public void onAdSourceLoadFail(YATAdInfo yatAdInfo, YAdError yAdError) {
                super.onAdSourceLoadFail(yatAdInfo, yAdError);
                JMLog.d("luckSource onAdSourceLoadFail /" + GsonUtil.objToJson(yatAdInfo) + " /" + GsonUtil.objToJson(yAdError));
                ToponPay.this.onAdSourceLoadFilled(yatAdInfo, yAdError);
            }
        });

    }

    /**
     * Reports the load result for the whole placement. adError is null on success and extraInfo is
     * null on failure.
     */
    public void Mustang_ad_unit_request(String s, AdError adError, APExtraInfo extraInfo) {
        JMLog.e("Mustang_ad_unit_request:" + s);

        // Clears any earlier impression info so this event carries only the load's extra info.
        jmAdItem.setJmatAdInfo(null);
        jmAdItem.setApExtraInfo(extraInfo);
        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_unit_request(adError, time, jmAdItem, ad_type);


    }

    /**
     * Reports one ad source outcome. A null yAdError counts as a fill and bumps the item's fill
     * count before the event. Otherwise the item is reported unchanged with the error.
     */
    public void onAdSourceLoadFilled(YATAdInfo yatAdInfo, YAdError yAdError) {

        JMLog.d("luckSource onAdSourceLoadFilled /" + GsonUtil.objToJson(yatAdInfo));
        if (yAdError == null) {
            jmAdItem.setJm_fill_count();
        }
        jmAdItem.setJmatAdInfo(null);
        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_source_request(yatAdInfo, yAdError, jmAdItem, time, ad_type);
    }

    /**
     * Handles an impression for any format: it notifies the caller, updates global counters and
     * eCPM, and stores the parsed ad info on the item before the impression event.
     */
    private void showAD(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
        JMLog.d("showAD luckSource------------------->");
        JMLog.d("luckSource showAD /" + GsonUtil.objToJson(adInfo));
        YATAdInfo yatAdInfo = YATAdInfoFactory.Companion.create(s, adInfo);


        if (jmadCallBack != null) {
            jmadCallBack.onSuccess();
        }
        setADNum();
        // The reported eCPM is multiplied by 1000 and cast to long, so 1.5 is stored as 1500.
        setADEcpm((long) (yatAdInfo.getEcpm() * 1000));
        // The ad info's string form is parsed as JSON. If parsing yields null, the item keeps its
        // earlier impression and extra info.
        JMATAdInfo jmatAdInfo = GsonUtil.jsonToObj(adInfo.toString(), JMATAdInfo.class);
        if (jmatAdInfo != null) {
            jmatAdInfo.setLuckId(s);
            jmAdItem.setApExtraInfo(extraInfo);
            jmAdItem.setJmatAdInfo(jmatAdInfo);
        }

        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_impression_success(yatAdInfo, jmAdItem, time, ad_type);

    }

    /**
     * Handles close for every format. onClose fires before the item is updated and before
     * analytics.
     */
    private void closeAD(String s, ATAdInfo adInfo, APExtraInfo extrainfo) {
        JMLog.d("closeAD luckSource ------------------->");
        if (jmadCallBack != null) {
            jmadCallBack.onClose();
        }
        YATAdInfo yatAdInfo = YATAdInfoFactory.Companion.create(s, adInfo);
        // For a self-built container the removal also calls destory, so this instance cannot be
        // loaded again after closing.
        if (containerType == 1) {
            removeViewFromRootView();
        }
        // adInfo is dereferenced here without a check, unlike in showFailAD.
        JMATAdInfo jmatAdInfo = GsonUtil.jsonToObj(adInfo.toString(), JMATAdInfo.class);
        if (jmatAdInfo != null) {
            jmatAdInfo.setLuckId(s);
            jmAdItem.setJmatAdInfo(jmatAdInfo);
            jmAdItem.setApExtraInfo(extrainfo);
        }
        ThinkingAnalyticsSDKUtils.getInstance().Mustang_ad_close(yatAdInfo, jmAdItem, time, ad_type);

    }

    /**
     * Handles a failed show. The error is wrapped with the same luck id as the ad info. A
     * self-built container is torn down just as on close.
     */
    private void showFailAD(String luckId, AdError adError, ATAdInfo adInfo, APExtraInfo extraInfo) {
        JMLog.d("showFailAD luckSource------------------->");
        if (jmadCallBack != null) {
            jmadCallBack.onFailed();
        }
        YATAdInfo yatAdInfo = YATAdInfoFactory.Companion.create(luckId, adInfo);
        YAdError yAdError = YATAdInfoFactory.Companion.createExInfo(luckId, adError);
        if (containerType == 1) {
            removeViewFromRootView();
        }
        // Interstitial video errors arrive with null ad info, so the item is only updated when
        // info is present.
        if (adInfo != null) {
            JMATAdInfo jmatAdInfo = GsonUtil.jsonToObj(adInfo.toString(), JMATAdInfo.class);
            if (jmatAdInfo != null) {
                jmatAdInfo.setLuckId(luckId);
                jmAdItem.setJmatAdInfo(jmatAdInfo);
                jmAdItem.setApExtraInfo(extraInfo);
            }
        }

        ThinkingAnalyticsSDKUtils
                .getInstance()
                .Mustang_ad_impression_fail(yatAdInfo, yAdError, jmAdItem, time, ad_type);

    }

    /**
     * Handles a click for every format: it notifies the caller first, then stores the parsed ad
     * info on the item and reports the click.
     */
    private void clickAD(String s, ATAdInfo adInfo, APExtraInfo extraInfo) {
        JMLog.d("clickAD luckSource------------------->");
        if (jmadCallBack != null) {
            jmadCallBack.onClick();
        }

        YATAdInfo yatAdInfo = YATAdInfoFactory.Companion.create(s, adInfo);
        JMATAdInfo jmatAdInfo = GsonUtil.jsonToObj(adInfo.toString(), JMATAdInfo.class);
        if (jmatAdInfo != null) {
            jmatAdInfo.setLuckId(s);
            jmAdItem.setJmatAdInfo(jmatAdInfo);
            jmAdItem.setApExtraInfo(extraInfo);
        }
        ThinkingAnalyticsSDKUtils
                .getInstance()
                .Mustang_ad_click(yatAdInfo, jmAdItem, time, ad_type);

    }

    /**
     * Starts the request. It needs init() to have built a source and an activity that destory has
     * not cleared.
     */
    public void load() {
        JMLog.d("load luckSource------------------->");
        if (luckSource == null || activity == null) {
            JMLog.d("初始化异常");
            if (jmadCallBack != null) {
                jmadCallBack.onFailed();
            }
            return;
        }

        // Repeat calls return silently without calling any callback.
        if (loaded) {
            return;
        }
        // Set before the runnable is posted, so every event of this load measures from this
        // moment.
        time = System.currentTimeMillis();

        loaded = true;
        // View creation and the SDK load both run on the UI thread; yBaseParams is only set once
        // this runnable finishes.
        activity.runOnUiThread(() -> {

            // Only splash and native render into a container; reward and interstitial load without
            // one.
            if (ad_type.equals("0") || ad_type.equals("2")) {
                if (activity == null) {
                    return;
                }

                if (containerType == 1) {
                    // A self-built splash container fills the content root; a native one uses x,
                    // y, w and h.
                    if (ad_type.equals("0")) {
                        viewGroup = getFrameLayoutForSplash(activity);
                    } else {
                        viewGroup = getFrameLayout(activity, x, y, w, h);
                    }
                    luckSource.setViewGroup(viewGroup);
                } else {
                    luckSource.setViewGroup(viewGroup);
                }

                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
            }
            // The builder's load result is kept so that onShow and destory can reach the loaded
            // ad.
            yBaseParams = this.luckSource.builder().load();
        });
    }

    /**
     * Makes the container visible on the UI thread for splash and native; load() already does this
     * before loading.
     */
    @Deprecated
    private void showViewGroup() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ad_type.equals("0") || ad_type.equals("2")) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Does nothing until load's runnable has stored yBaseParams, and nothing after destory.
     */
    public void onShow() {
        if (this.yBaseParams != null) {
            this.yBaseParams.onShow();
        }
    }

    /**
     * Recycles the loaded ad and drops the references. After this, load() reports onFailed, and
     * later events still reach analytics but no longer reach the caller.
     */
    public void destory() {

        if (this.luckSource == null) {
            JMLog.d("初始化异常");
            return;
        }

        if (this.yBaseParams != null) {
            this.yBaseParams.onRecycle();
        }
        this.activity = null;
        this.viewGroup = null;
        this.jmadCallBack = null;
        this.luckSource = null;
        this.yBaseParams = null;
    }

    /**
     * Runs on each impression. It stamps the last-ad time, sets the first-ad time only while it is
     * still 0, and bumps the per-type and total counters.
     */
    public void setADNum() {
        JMConstant.getInstance().setLast_ad(System.currentTimeMillis());
        if (JMConstant.getInstance().first_ad == 0) {
            JMConstant.getInstance().setFirst_ad(System.currentTimeMillis());
        }

        if (ad_type.equals("0")) {
            JMConstant.getInstance().setSplash_total();
        }

        if (ad_type.equals("1")) {
            JMConstant.getInstance().setRewardedvideo_total();
        }

        if (ad_type.equals("2")) {
            JMConstant.getInstance().setNative_total(1);
        }

        if (ad_type.equals("3")) {
            JMConstant.getInstance().setInterstitial_total(1);
        }
        JMConstant.getInstance().setAd_total();
        // The server is told of each impression with its type code.
        ApiRequest.getInstance().update_user_ad_watch(ad_type);

    }

    /**
     * Feeds one impression's scaled eCPM into JMConstant: the first value per type is kept only
     * while the stored one is 0, and every value goes to the per-type and overall averages.
     */
    public void setADEcpm(long ecpm) {

        if (ad_type.equals("0")) {
            // A first impression whose eCPM scales to 0 leaves the slot at 0, so a later
            // impression can still fill it.
            if (JMConstant.getInstance().first_splash_ecpm == 0) {
                JMConstant.getInstance().setFirst_splash_ecpm(ecpm);
            }
            JMConstant.getInstance().setAvg_Splash_ecpm(ecpm);
        }

        if (ad_type.equals("1")) {
            if (JMConstant.getInstance().first_rewardVideo_ecpm == 0) {
                JMConstant.getInstance().setFirst_rewardVideo_ecpm(ecpm);
            }
            JMConstant.getInstance().setAvg_RewardVideo_ecpm(ecpm);
        }

        if (ad_type.equals("2")) {
            if (JMConstant.getInstance().first_native_ecpm == 0) {
                JMConstant.getInstance().setFirst_native_ecpm(ecpm);
            }
            JMConstant.getInstance().setAvg_Native_ecpm(ecpm);

        }
        if (ad_type.equals("3")) {
            if (JMConstant.getInstance().first_Interstitial_ecpm == 0) {
                JMConstant.getInstance().setFirst_Interstitial_ecpm(ecpm);
            }
            JMConstant.getInstance().setAvg_Interstitial_ecpm(ecpm);


        }

        // Every impression feeds the overall average, whatever its type.
        JMConstant.getInstance().setAvg_ecpm(ecpm);
    }

    /**
     * Returns the activity's content root, or null when there is no activity.
     */
    private ViewGroup getRootLayout(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup rootLayout = activity.findViewById(android.R.id.content);
        return rootLayout;
    }

    /**
     * Builds a transparent w by h container, centred by gravity and moved by setX and setY, and
     * attaches it to the content root.
     */
    public ViewGroup getFrameLayout(Activity activity, int x, int y, int w, int h) {
        if (activity == null) {
            return null;
        }

        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                w,
                h);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        ViewGroup rootLayout = getRootLayout(activity);
        frameLayout.setX(x);
        frameLayout.setY(y);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // If the root has more than one child, the container goes in at index 1, above the first
        // child but below the rest; otherwise it is appended on top.
        if (rootLayout.getChildCount() > 1) {
            rootLayout.addView(frameLayout, 1);
        } else {
            rootLayout.addView(frameLayout);
        }
        return frameLayout;
    }

    /**
     * Builds a transparent container that fills the content root, for splash ads.
     */
    public ViewGroup getFrameLayoutForSplash(Activity activity) {
        if (activity == null) {
            return null;
        }

        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // Appended last, so it sits above the existing content.
        getRootLayout(activity).addView(frameLayout);
        return frameLayout;
    }

    /**
     * Removes the self-built container and then destroys this instance, both on the UI thread.
     */
    public void removeViewFromRootView() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootLayout = getRootLayout(activity);
                if (rootLayout != null && viewGroup != null) {
                    rootLayout.removeView(viewGroup);
                    // Clearing viewGroup makes a second removal find nothing to remove.
                    viewGroup = null;
                }
                // destory runs even when nothing was removed, so the loaded ad is still recycled.
                destory();
            }
        });
    }


}
