/*
 * Builds one ad request from an activity, a YBean and an optional container, settings and
 * listeners, then on load picks a loader class from the bean's luckTypeId and whether a container
 * was given. Checks run in order: a stored blacklist flag, a live activity, network connectivity
 * and a non-empty luck id; any failure reports onFail to the result callback and returns null. The
 * chosen loader gets one internal YPostListener that fans events out: load, source, bidding and
 * reward-result events go to the YResultCallBack, and show, click and close events go to the
 * matching format listener. destory recycles the latest loader.
 */
package com.talrevo.luck.na_and_vi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.data.YConfig;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.ybuts.LogUtils;
import com.talrevo.base.yuts.YMmkvUtils;
import com.talrevo.luck.listener.OnInterstitialAdCallBack;
import com.talrevo.luck.listener.OnNativeAdCallBack;
import com.talrevo.luck.listener.OnRewordAdCallBack;
import com.talrevo.luck.listener.OnSplashAdCallBack;
import com.talrevo.luck.listener.YBaseParams;
import com.talrevo.luck.listener.YPostListener;
import com.talrevo.luck.listener.YResultCallBack;
import com.talrevo.luck.mode.YATAdInfoFactory;
import com.talrevo.luck.utils.NetworkUtils;

import java.util.Map;

public class LuckSource {
    /**
     * Source of the luckTypeId and luckId that load uses, and also handed to the loader; load
     * reads it before any check, so it must not be null.
     */
    private final YBean yBean;
    /**
     * A null or finishing activity makes load report onFail before any loader is made; it is also
     * the context for the connectivity check.
     */
    private final Activity activity;
    /**
     * Whether this is null decides which loaders load may choose: without a container only the
     * types mapped to YTOAPAVideo or YTOAPARewardVideo are accepted, and with one only those
     * mapped to YTOAPANative or YTOAPASplash.
     */
    private final ViewGroup viewGroup;
    /**
     * 自定义配置
     */
    private Map<String, Object> customMap;
    /**
     * Passed unchanged to the loader through setStatus; 0 when the Builder never set it.
     */
    private final int status;
    /**
     * Caller-set value passed to the loader through setType; separate from the bean's luckTypeId,
     * which is what selects the loader class.
     */
    private final int type;
    /**
     * Optional; every report to it is behind a null check, so leaving it unset drops load results
     * and failures without any error.
     */
    private final YResultCallBack yResultCallBack;
    /**
     * 开屏广告的事件监听器
     */
    private OnSplashAdCallBack splashEventListener;
    /**
     * 原生广告的事件监听器
     */
    private OnNativeAdCallBack nativeEventListener;
    /**
     * 插屏的事件监听器
     */
    private OnInterstitialAdCallBack interstitialListener;
    /**
     * 激励广告的事件监听器
     */
    private OnRewordAdCallBack rewardVideoListener;
    /**
     * Loader made by the last load that passed every check; each such load replaces it, while a
     * load that returns null leaves the previous value in place, so destory only ever recycles the
     * newest one.
     */
    private YBaseParams yBaseParams;

    /**
     * Single listener handed to every loader: each method forwards its arguments unchanged to
     * exactly one target after a null check, so a target left unset just drops its events.
     */
    private final YPostListener listener = new YPostListener() {
        // Request, load, failure, per-source, bidding and reward-completion events all go to
        // yResultCallBack.
        @Override
        public void onRequest(String luckId) {
            if (yResultCallBack != null) {
                yResultCallBack.onRequest(luckId);
            }
        }

        @Override
        public void onAdLoadSuccess(String loadId, APExtraInfo extraInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdLoadSuccess(loadId, extraInfo);
            }
        }

        @Override
        public void onAdLoadFail(String loadId, AdError adError) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdLoadFail(loadId, adError);
            }
        }

        @Override
        public void onFail(YAdError fail, YATAdInfo adInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onFail(fail, adInfo);
            }
        }

        @Override
        public void onRewardComplete(YATAdInfo atAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onRewardComplete(atAdInfo);
            }
        }

        @Override
        public void onAdSourceBiddingAttempt(YATAdInfo yAtAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceBiddingAttempt(yAtAdInfo);
            }
        }

        @Override
        public void onAdSourceBiddingFilled(YATAdInfo yAtAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceBiddingFilled(yAtAdInfo);
            }
        }

        @Override
        public void onAdSourceBiddingFail(YATAdInfo yAtAdInfo, YAdError error) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceBiddingFail(yAtAdInfo, error);
            }
        }

        @Override
        public void onAdSourceAttempt(YATAdInfo yAtAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceAttempt(yAtAdInfo);
            }
        }

        @Override
        public void onAdSourceLoadFilled(YATAdInfo yAtAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceLoadFilled(yAtAdInfo);
            }
        }

        @Override
        public void onAdSourceLoadFail(YATAdInfo yAtAdInfo, YAdError error) {
            if (yResultCallBack != null) {
                yResultCallBack.onAdSourceLoadFail(yAtAdInfo, error);
            }
        }

        @Override
        public void onRewardNoComplete(YATAdInfo atAdInfo) {
            if (yResultCallBack != null) {
                yResultCallBack.onRewardNoComplete(atAdInfo);
            }
        }

        // Show, click and dismiss events go only to splashEventListener.
        @Override
        public void onAdShow(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (splashEventListener != null) {
                splashEventListener.onAdShow(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onAdClick(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (splashEventListener != null) {
                splashEventListener.onAdClick(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onAdDismiss(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (splashEventListener != null) {
                splashEventListener.onAdDismiss(loadId, adInfo, extraInfo);
            }
        }

        // Impression, click, close and video start, end and progress events go to
        // nativeEventListener.
        @Override
        public void onAdImpressed(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdImpressed(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onAdClicked(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdClicked(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onAdClose(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdClose(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onAdVideoStart(String loadId) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdVideoStart(loadId);
            }
        }

        @Override
        public void onAdVideoEnd(String loadId) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdVideoEnd(loadId);
            }
        }

        @Override
        public void onAdVideoProgress(String loadId, int progress) {
            if (nativeEventListener != null) {
                nativeEventListener.onAdVideoProgress(loadId, progress);
            }
        }

        // Interstitial show, click, close and video events, including video errors, go to
        // interstitialListener.
        @Override
        public void onInterstitialAdShow(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdShow(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onInterstitialAdClicked(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdClicked(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onInterstitialAdClose(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdClose(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onInterstitialAdVideoStart(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdVideoStart(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onInterstitialAdVideoEnd(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdVideoEnd(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onInterstitialAdVideoError(String loadId, AdError adError, APExtraInfo extraInfo) {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdVideoError(loadId, adError, extraInfo);
            }
        }

        // Rewarded-video playback, click, close and reward events go to rewardVideoListener, while
        // whether the reward was completed is reported separately to yResultCallBack.
        @Override
        public void onRewardedVideoAdPlayStart(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardedVideoAdPlayStart(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayEnd(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardedVideoAdPlayEnd(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(String loadId, AdError adError, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardedVideoAdPlayFailed(loadId, adError, adInfo, extraInfo);
            }
        }
        @Override
        public void onRewardedVideoAdClosed(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardedVideoAdClosed(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onRewardedVideoAdPlayClicked(loadId, adInfo, extraInfo);
            }
        }

        @Override
        public void onReward(String loadId, ATAdInfo adInfo, APExtraInfo extraInfo) {
            if (rewardVideoListener != null) {
                rewardVideoListener.onReward(loadId, adInfo, extraInfo);
            }
        }
    };


    /**
     * Private, so instances come only from Builder.builder; the custom map and listeners are kept
     * as the same references the builder received.
     */
    private LuckSource(Builder builder) {
        this.activity = builder.activity;
        this.yBean = builder.yBean;
        this.viewGroup = builder.viewGroup;
        this.customMap = builder.mLocalCustomMap;
        this.yResultCallBack = builder.yResultCallBack;
        this.status = builder.status;
        this.type = builder.type;
        this.splashEventListener = builder.mAPSplashEventListener;
        this.nativeEventListener = builder.mAPNativeEventListener;
        this.interstitialListener = builder.mAPInterstitialListener;
        this.rewardVideoListener = builder.mAPRewardVideoListener;
    }


    /**
     * Uses the bean's type and id as the request parameters. The loader it creates is kept for
     * destory and returned (null when a check failed).
     */
    public YBaseParams load() {
        // Logged before any check, so even a blacklisted or rejected request leaves this line.
        Log.i("request source", "luckTypeId=" + yBean.getLuckTypeId() + "--luckId=" + yBean.getLuckId());
        return requestLuckSource(yBean.getLuckTypeId(), yBean.getLuckId());
    }

    /**
     * Returns the configured loader after calling onLoad on it, or null after reporting onFail
     * when yResultCallBack is set. Here type is the bean's luckTypeId, not the field this.type.
     */
    private YBaseParams requestLuckSource(int type, String loadId) {
        // Read through YMmkvUtils under key blackList with false as default, so a missing key lets
        // the request proceed; it runs first, so it applies even when the activity is null.
        if (YMmkvUtils.getBoolean("blackList", false)) {
            Log.i("request source", "黑名单拦截");
            if (yResultCallBack != null) {
                // Only this failure gives createFail its own message and the code -5; the other
                // failures use the two-argument form.
                yResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(loadId, null, "黑名单拦截","-5"), YATAdInfoFactory.Companion.create(loadId, null));
            }
            return null;
        }

        // Nested checks: a null or finishing activity, no network, or an empty luck id each fall
        // through to the shared failure report at the end.
        if (activity != null && !activity.isFinishing()) {
            if (NetworkUtils.iConnected(activity)) {
                if (!TextUtils.isEmpty(loadId)) {
                    if (viewGroup == null) {
                        // Each accepted luckTypeId is an integer that YConfig decodes from a fixed
                        // string and Integer.parseInt parses again on every load; a decoded value
                        // that is not an integer makes parseInt throw NumberFormatException out of
                        // load instead of reporting onFail. Two different values both lead to
                        // YTOAPAVideo.
                        if (type == Integer.parseInt(YConfig.getInstance().decode("lqOVL7SkMR0F2TIXql6Suw==")) || type == Integer.parseInt(YConfig.getInstance().decode("yAjfg0Gh9PLCTxW7CLS9Fg=="))) {
                            yBaseParams = new YTOAPAVideo();
                        } else if (type == Integer.parseInt(YConfig.getInstance().decode("FkAr7HtmW+iBD+q0cVx/EQ=="))) {
                            yBaseParams = new YTOAPARewardVideo();
                        } else {
                            LogUtils.e("请求的广告位luckTypeId传入有误,如广告位为开屏和信息流形式请传入viewGroup容器");
                            if (yResultCallBack != null) {
                                yResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(loadId, null), YATAdInfoFactory.Companion.create(loadId, null));
                            }
                            return null;
                        }
                    } else {
                        if (type == Integer.parseInt(YConfig.getInstance().decode("HnMlXKQu2v8X4zXXkWa17w=="))) {
                            yBaseParams = new YTOAPANative();
                        } else if (type == Integer.parseInt(YConfig.getInstance().decode("U1Nf9MTBe0yJ5K7DdZf/7g=="))) {
                            yBaseParams = new YTOAPASplash();
                        } else {
                            LogUtils.e("请求的广告位luckTypeId传入有误,如广告位为插屏或者激励广告请关闭viewGroup容器");
                            if (yResultCallBack != null) {
                                yResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(loadId, null), YATAdInfoFactory.Companion.create(loadId, null));
                            }
                            return null;
                        }
                    }
                    // All setters run in one chain before onLoad, so the loader holds every value,
                    // including the forwarding listener and the caller's type and status, when it
                    // starts loading.
                    yBaseParams
                            .setActivity(activity)
                            .setViewGroup(viewGroup)
                            .setCustomMap(customMap)
                            .setYBean(yBean)
                            .setLuckId(loadId)
                            .setLuckTypeId(type)
                            .setYPostListener(listener)
                            .setType(this.type)
                            .setStatus(this.status)
                            .onLoad();
                    // Returned as well as kept, so destory can still recycle it whatever the
                    // caller does with the result.
                    return yBaseParams;
                }
            }

        }
        //加载异常
        LogUtils.e("参数缺失，请检查传入参数");
        if (yResultCallBack != null) {
            yResultCallBack.onFail(YATAdInfoFactory.Companion.createFail(loadId, null), YATAdInfoFactory.Companion.create(loadId, null));
        }
        return null;
    }

    /**
     * Does nothing before the first successful load. The field is not cleared, so a later call
     * recycles the same loader again.
     */
    public void destory() {
        if (yBaseParams != null) {
            yBaseParams.onRecycle();
        }
    }

    /**
     * Collects the inputs for one LuckSource; activity and bean are fixed at construction and
     * every other value is optional, with setters returning this for chaining.
     */
    public static class Builder {
        private final Activity activity;
        private final YBean yBean;
        private ViewGroup viewGroup;
        private int status;
        private YResultCallBack yResultCallBack;
        private int type;

        /**
         * 自定义配置
         */
        private Map<String, Object> mLocalCustomMap;

        /**
         * 开屏广告的事件监听器
         */
        private OnSplashAdCallBack mAPSplashEventListener;
        /**
         * 原生广告的事件监听器
         */
        private OnNativeAdCallBack mAPNativeEventListener;
        /**
         * 插屏的事件监听器
         */
        private OnInterstitialAdCallBack mAPInterstitialListener;
        /**
         * 激励广告的事件监听器
         */
        private OnRewordAdCallBack mAPRewardVideoListener;

        /**
         * Both are needed by load: a null bean throws when load reads its ids, while a null
         * activity is reported through onFail.
         */
        public Builder(Activity activity, YBean bean) {
            this.activity = activity;
            this.yBean = bean;
        }


        /**
         * Decides at load time which loader family is allowed; leave it unset for types that need
         * no container.
         */
        public Builder setViewGroup(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
            return this;
        }

        public Builder setCustomSetting(Map<String, Object> customMap) {
            this.mLocalCustomMap = customMap;
            return this;
        }

        public Builder setYResultCallBack(YResultCallBack callBack) {
            this.yResultCallBack = callBack;
            return this;
        }


        /**
         * Neither status nor type affects which loader is chosen; both are only forwarded to it.
         */
        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each format listener gets only the events the forwarding listener routes to it, and all
         * four may be set at once.
         */
        public Builder setAPSplashEventListener(OnSplashAdCallBack listener) {
            this.mAPSplashEventListener = listener;
            return this;
        }

        public Builder setAPRewordEventListener(OnRewordAdCallBack listener) {
            this.mAPRewardVideoListener = listener;
            return this;
        }

        public Builder setAPNativeEventListener(OnNativeAdCallBack listener) {
            this.mAPNativeEventListener = listener;
            return this;
        }

        public Builder setAPInterstitialEventListener(OnInterstitialAdCallBack listener) {
            this.mAPInterstitialListener = listener;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new LuckSource sharing the same values
         * and references.
         */
        public LuckSource builder() {
            return new LuckSource(this);
        }





    }
}
