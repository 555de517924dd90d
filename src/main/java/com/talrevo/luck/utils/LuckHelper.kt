/*
 * Initializes the ad SDKs and wires listeners that record preload timing and the ad info with the
 * highest eCPM. The shared apAdSourceStatusListener, wrapped in a ParseAdSourceStatusListener per
 * placement or per format, keeps atAdInfo as the best filled ad and stamps
 * CountTime.preloadFillTime on each fill. The listener installed by setPreloadListener reads
 * atAdInfo in onFinished and reports it through AdTracker. preloadAd stamps CountTime.preloadTime
 * before starting the loads, so CountTime.countPreloadTime measures from that stamp to the latest
 * fill.
 */
package com.talrevo.luck.utils

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdManager
import com.anythink.publish.core.api.APAdPreloadListener
import com.anythink.publish.core.api.APAdSourceStatusListener
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.publish.core.api.APSDK
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.luck.listener.ParseAdSourceStatusListener
import com.talrevo.luck.listener.YSourceCallBack
import com.talrevo.luck.tracker.AdTracker
import kotlin.jvm.JvmStatic

/**
 * A small utility class that offers helper functions for the Application layer initialization.
 */
object LuckHelper {
    /**
     * Guards initTTSdk so TTAdSdk.init runs at most once per process; it is set right after the
     * init call, not in the callback, so a failed init is not retried.
     */
    var sInit: Boolean = false
    /**
     * Holds the highest-ecpm ad info collected by apAdSourceStatusListener, which onFinished
     * reads.
     */
    @JvmStatic
    var atAdInfo: ATAdInfo? = null
    /**
     * Both debug switches are set before APSDK.init is called.
     */
    @JvmStatic
    fun init(context: Context, appId: String, appKey: String) {
        if (YSky.isLogDebug()) {
            APSDK.setLogDebug(true);
            //开启SDK日志打印
        }
        if (YSky.getEnv() != 1) {
            ATSDK.setNetworkLogDebug(true);
            //Enables extra SDK network logging.
        }

        ATSDK.getSDKVersionName();

        //SDK initialization //初始化SDK
        APSDK.init(context, appId, appKey);
    }


    /**
     * The caller's listener is wrapped so every event is still forwarded to it; only success and
     * finished do local work first.
     */
    fun setPreloadListener(mAPAdPreloadListener: APAdPreloadListener) {
        APSDK.setPreloadListener(object :
            APAdPreloadListener {
            override fun onAdLoadSuccess(adsourceId: String?, apExtraInfo: APExtraInfo?) {
                // Later successes overwrite this stamp, so CountTime.countPreloadTime uses the
                // last one; the source listener writes the same field.
                CountTime.preloadFillTime = System.currentTimeMillis()
                mAPAdPreloadListener?.onAdLoadSuccess(adsourceId, apExtraInfo)
            }

            override fun onAdLoadFail(adsourceId: String?, adError: AdError?) {
                mAPAdPreloadListener?.onAdLoadFail(adsourceId, adError)
            }

            override fun onHighPriceAdLoadSuccess(
                ecpm: String?,
                adSourceId: String?,
                apExtraInfo: APExtraInfo?
            ) {
                mAPAdPreloadListener?.onHighPriceAdLoadSuccess(ecpm, adSourceId, apExtraInfo)

            }

            override fun onHighPriceAdLoadFail(
                ecpm: String?,
                adSourceId: String?,
                adError: AdError?
            ) {
                mAPAdPreloadListener?.onHighPriceAdLoadFail(ecpm, adSourceId, adError)

            }

            // A positive best ecpm is stored as the first eCPM and reported to AdTracker only
            // while YSky.getFirstEcpm() is 0 or less, so it is reported once until that value
            // changes; a zero or negative ecpm is neither stored nor reported. The caller's
            // onFinished runs in every case.
            override fun onFinished() {
                if (atAdInfo != null) {
                    LogUtils.e("最高ecpm为=" + atAdInfo!!.ecpm)
                    if (atAdInfo!!.ecpm > 0) {
                        if (YSky.getFirstEcpm() <= 0) {
                            YSky.setFirstEcpm(atAdInfo!!.ecpm)
                            AdTracker.adLoadPreloadTracker(
                                null,
                                atAdInfo!!.topOnPlacementId,
                                getType(atAdInfo!!.topOnAdFormat),
                                atAdInfo!!,
                                0
                            )
                        } else {
                            LogUtils.e("最高ecpm不需要上报")
                        }
                    }
                } else {
                    LogUtils.e("最高ecpm为=")
                }
                mAPAdPreloadListener?.onFinished()
            }

        });
    }

    /**
     * Only the two filled events do work; attempts and failures are ignored. A fill replaces
     * atAdInfo only when its ecpm is strictly higher, so ties keep the earlier ad: fills of 2.0,
     * 3.5 and then another 3.5 leave the first 3.5 ad.
     */
    private val apAdSourceStatusListener: APAdSourceStatusListener =
        object : APAdSourceStatusListener {
            override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {
            }

            override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {
                // The time is stamped even when adInfo is null.
                CountTime.preloadFillTime = System.currentTimeMillis()
                adInfo?.let {
                    if (atAdInfo == null) {
                        atAdInfo = adInfo

                    } else if (adInfo.ecpm > atAdInfo!!.ecpm) {
                        atAdInfo = adInfo
                    }
                }

            }

            override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, adError: AdError?) {
            }

            override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
            }

            override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
                CountTime.preloadFillTime = System.currentTimeMillis()

                adInfo?.let {
                    if (atAdInfo == null) {
                        atAdInfo = adInfo
                    } else if (adInfo.ecpm > atAdInfo!!.ecpm) {
                        atAdInfo = adInfo
                    }
                }
            }

            override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {
            }

        }


    /**
     * Matching is exact and case-sensitive; Banner returns the literal 6, and any other string,
     * including an empty one, returns OTHER's code. For example, "Interstitial" gives INSERT's
     * code.
     */
    fun getType(type: String): Int {
        if ("Splash" == type) {
            return LuckTypeId.SPLASH.code;
        } else if ("Native" == type) {
            return LuckTypeId.NATIVE.code;
        } else if ("Interstitial" == type) {
            return LuckTypeId.INSERT.code;
        } else if ("RewardedVideo" == type) {
            return LuckTypeId.REWARD.code;
        } else if ("Banner" == type) {
            return 6;
        }
        return LuckTypeId.OTHER.code;
    }

    /**
     * 按广告位设置广告源状态监听
     */
    fun setAdSourceStatusListenerForPlacementId(list: ArrayList<String>, ySourceCallBack: YSourceCallBack) {
        // Each placement id gets its own wrapper holding that id, the callback and the shared
        // listener; an empty list registers nothing.
        for (placementId in list) {
            com.anythink.publish.core.api.APAdManager.getInstance()
                .setAdSourceStatusListenerForPlacementId(
                    placementId,
                    ParseAdSourceStatusListener(placementId, ySourceCallBack,apAdSourceStatusListener)
                )
        }
    }

    /**
     * 按广告类型设置广告源状态监听
     */
    @JvmStatic
    fun setAdSourceStatusListenerForFormat(ySourceCallBack: YSourceCallBack) {
        // The five format-wide wrappers get an empty placement id, and each one shares the same
        // callback and inner listener.
        com.anythink.publish.core.api.APAdManager.getInstance()
            .setAdSourceStatusListenerForRewardVideo(ParseAdSourceStatusListener("", ySourceCallBack,apAdSourceStatusListener))
        com.anythink.publish.core.api.APAdManager.getInstance()
            .setAdSourceStatusListenerForInterstitial(ParseAdSourceStatusListener("", ySourceCallBack,apAdSourceStatusListener))
        com.anythink.publish.core.api.APAdManager.getInstance()
            .setAdSourceStatusListenerForSplash(ParseAdSourceStatusListener("", ySourceCallBack,apAdSourceStatusListener))
        com.anythink.publish.core.api.APAdManager.getInstance()
            .setAdSourceStatusListenerForBanner(ParseAdSourceStatusListener("", ySourceCallBack,apAdSourceStatusListener))
        com.anythink.publish.core.api.APAdManager.getInstance()
            .setAdSourceStatusListenerForNative(ParseAdSourceStatusListener("", ySourceCallBack,apAdSourceStatusListener))

    }

    /**
     * The map, which may be null, is passed straight to APSDK.
     */
    @JvmStatic
    fun initCustomMap(customMap: Map<String, Any>?) {
        //设置SDK自定义参数
        APSDK.initCustomMap(customMap);
    }



    /**
     * 初始化巨量SDK
     */
    fun initTTSdk(context: Context, appId: String, appName: String) {
        // The callbacks are empty, so the result of the init is not acted on here.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, appName),
                object : TTAdSdk.InitCallback {
                    override fun success() {
                    }

                    override fun fail(code: Int, msg: String) {
                    }
                })
            sInit = true
        }
    }

    /**
     * Builds the config with the given app id and name, a non-texture view, single-process use and
     * asynchronous init.
     */
    fun buildConfig(context: Context, appId: String, appName: String): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(false)
            .appName(appName)
            // 深色标题栏
            .titleBarTheme(1)
            .allowShowNotify(true)
            .allowShowPageWhenScreenLock(true)
            // 允许直接下载的网络状态：WiFi、4G
            .directDownloadNetworkType(
                4,
                5
            )
            .supportMultiProcess(false)
            .asyncInit(true)
            .build()
    }

    /**
     * 预加载广告
     * mMap 广告位ID与广告类型
     */
    fun preloadAd(context: Context?,mMap : Map<String,LuckTypeId>,adSourceLister:APAdSourceStatusListener) {
        LogUtils.i("开始预加载")
        // Stamped once before any load call, so every placement in the map shares this start time.
        CountTime.preloadTime = System.currentTimeMillis()

        for (entry in mMap?.entries!!) {
            val key = entry.key
            // The status listener for each placement is registered before that placement's load
            // call.
            APAdManager.getInstance()
                .setAdSourceStatusListenerForPlacementId(key, adSourceLister!!)
            var luckTypeId = entry.value

            // Only SPLASH, REWARD, INSERT and NATIVE start a load, each with null as the third
            // argument; other types get the listener but no load.
            when(luckTypeId){
                LuckTypeId.SPLASH->{APAdManager.getInstance().loadSplash(context, key, null)
                }
                LuckTypeId.REWARD->{APAdManager.getInstance().loadRewardVideo(context, key, null)
                }
                LuckTypeId.INSERT->{APAdManager.getInstance().loadInterstitial(context, key, null)
                }
                LuckTypeId.NATIVE->{APAdManager.getInstance().loadNative(context, key, null)
                }
                else -> {}
            }
        }
    }
}
