/*
 * Loads a splash ad through APAdManager into the inherited viewGroup, forwarding each load, show,
 * click and dismiss event to yPostListener and recording timings through AdTracker and CountTime.
 * onLoad passes the container size as local extras, registers source-status listeners, starts the
 * load, and queues a show five seconds later if an ad is already ready. Otherwise the load
 * listener queues the same delayed show when loading succeeds. isShow keeps the two paths from
 * queuing more than one show, and onRecycle runs after a load failure, a dismissal or an exception
 * in onLoad.
 */
package com.talrevo.luck.na_and_vi

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdManager
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.publish.core.api.APSDK
import com.anythink.publish.splash.api.APSplashAdLoadListener
import com.anythink.publish.splash.api.APSplashEventListener
import com.talrevo.base.mode.YAdError
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.luck.listener.AdCustomSourceStatusListener
import com.talrevo.luck.listener.YBaseParams
import com.talrevo.luck.mode.YATAdInfoFactory
import com.talrevo.luck.tracker.AdTracker
import com.talrevo.luck.utils.CountTime

class YTOAPASplash : YBaseParams() {
    private val TAG = "topon_Splash"
    /**
     * Delay in milliseconds between finding the ad ready and calling showSplash, used on both
     * paths that queue a show.
     */
    private val mTimeOut = 5000L
    /**
     * Error code put into YAdError for timeouts, both from onAdLoadTimeout and from
     * onAdLoadSuccess with isTimeout true.
     */
    private val mTimeCode = "8888"
    /**
     * Handler on the main looper, so the delayed showSplash runs on the UI thread; onRecycle
     * clears its queue.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set before a show is queued and never reset here, so one instance queues at most one show.
     */
    var isShow: Boolean = false

    /**
     *广告请求监听
     */
    private val apAdLoadListener = object : APSplashAdLoadListener {
        override fun onAdLoadTimeout(placementId: String) {
            // A timeout becomes onFail with mTimeCode; unlike onAdLoadFail this path does not call
            // onRecycle.
            yPostListener.onFail(
                YAdError(
                    luckId,
                    mTimeCode,
                    "广告加载超时"
                ), null
            )
        }


        override fun onAdLoadSuccess(
            placementId: String,
            isTimeout: Boolean,
            apExtraInfo: APExtraInfo
        ) {
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告id $luckId)")
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告额外信息 $apExtraInfo)")
            // Returning here means yPostListener hears neither success nor failure for this load.
            if (activity == null) {
                LogUtils.e("请传入上下文context")
                return
            }
            // A success that arrives after the timeout is reported to yPostListener as a timeout
            // failure.
            if (isTimeout) {
                LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告id $placementId)")
                if (yPostListener != null) {
                    yPostListener.onFail(
                        YAdError(
                            luckId,
                            mTimeCode,
                            "广告加载超时"
                        ), null
                    )
                }
            } else {
                // Both branches record the same load-success tracking; only the ready branch
                // queues the show and notifies yPostListener.
                if (isAdReady) {
                    if (!isShow) {
                        isShow = true
                        // Example: readiness found at time t runs showSplash at t + 5000 ms,
                        // unless onRecycle clears the handler first.
                        mHandler.postDelayed({
                            APAdManager.getInstance().showSplash(
                                activity, luckId, viewGroup,
                                apEventListener
                            )
                        }, mTimeOut)
                    }
                    if (yPostListener != null) {
                        yPostListener.onAdLoadSuccess(
                            luckId,
                            apExtraInfo
                        )
                    }
                    AdTracker.adLoadSuccessTracker(
                        activity,
                        luckId,
                        luckTypeId,
                        null,
                        null,
                        CountTime.countPreloadTime(),
                        CountTime.countFillTime()
                    )

                } else {
                    AdTracker.adLoadSuccessTracker(
                        activity,
                        luckId,
                        luckTypeId,
                        null,
                        null,
                        CountTime.countPreloadTime(),
                        CountTime.countFillTime()
                    )
                }

            }

        }

        override fun onAdLoadFail(placementId: String, adError: AdError) {
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告id $placementId)")
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告失败信息 $adError)")
            if (yPostListener != null) {
                yPostListener.onAdLoadFail(placementId, adError)
            }
            // After a load failure the delayed show and the registered listeners are dropped.
            onRecycle()
        }


    }

    /**
     * 广告状态监听
     */
    private var mAdCustomSourceStatusListener = object : AdCustomSourceStatusListener.AdSourceCallBack {
        override fun onResult(adInfo: ATAdInfo?, adError: AdError?) {
            // Keeps the latest source info so the catch block in onLoad can include it in its
            // failure report.
            yatAdInfo = adInfo
        }
    }

    /**
     * 广告展示监听
     */
    private val apEventListener = object : APSplashEventListener {

        override fun onAdShow(
            placementId: String,
            adInfo: ATAdInfo,
            apExtraInfo: APExtraInfo
        ) {
            if (yPostListener != null) {
                yPostListener.onAdShow(placementId, adInfo, apExtraInfo)
            }
            // Show tracking uses the shared CountTime counters, so the times depend on
            // CountTime.reqLoadTime set in onLoad.
            AdTracker.adShowSuccessTracker(
                activity,
                luckId,
                luckTypeId,
                adInfo,
                null,
                CountTime.countPreloadTime(),
                null,
                CountTime.countShowTime()
            )
        }

        override fun onAdClick(
            placementId: String,
            adInfo: ATAdInfo,
            apExtraInfo: APExtraInfo
        ) {
            if (yPostListener != null) {
                yPostListener.onAdClick(placementId, adInfo, apExtraInfo)
            }
            AdTracker.adClickTracker(
                activity,
                luckId,
                luckTypeId,
                adInfo,
                null,
                CountTime.countPreloadTime(),
                null,
                null,
                CountTime.countClickTime()
            )
        }

        override fun onAdDismiss(
            placementId: String,
            adInfo: ATAdInfo,
            apExtraInfo: APExtraInfo
        ) {
            Log.d(TAG, "onAdDismiss")
            if (yPostListener != null) {
                yPostListener.onAdDismiss(placementId, adInfo, apExtraInfo)
            }
            // Dismissal ends this splash, so the same cleanup as a load failure follows.
            onRecycle()
        }


    }


    override fun onLoad() {
        try {
            yPostListener.onRequest(luckId)
            // The !! throws if viewGroup is null, which the catch block turns into onFail and
            // onRecycle.
            val layoutParams = viewGroup!!.layoutParams
            // Sizes come straight from LayoutParams, so they may be MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) rather than pixels.
            val pointMap: MutableMap<String, Any> = HashMap()
            pointMap["key_width"] = layoutParams.width
            pointMap["key_height"] = layoutParams.height
            if (mLocalCustomMap == null) {
                mLocalCustomMap = HashMap()
            }
            // Merging overwrites any earlier key_width and key_height but keeps other local
            // extras.
            mLocalCustomMap.putAll(pointMap)
            APSDK.setLocalExtraForSplash(mLocalCustomMap)
            APSDK.setLocalExtraForPlacementId(luckId, mLocalCustomMap)
            // The same callback is wrapped twice, once for all splash placements and once for this
            // placement id.
            APAdManager.getInstance()
                .setAdSourceStatusListenerForSplash(AdCustomSourceStatusListener(yPostListener, luckId, mAdCustomSourceStatusListener))
            APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(luckId, AdCustomSourceStatusListener(yPostListener, luckId, mAdCustomSourceStatusListener))
            APAdManager.getInstance().entryAdScenarioForSplash(luckId)
            APAdManager.getInstance().loadSplash(activity, luckId, apAdLoadListener)
            // Checked right after loadSplash so an ad that is already ready is queued here; the
            // load listener covers an ad that finishes later.
            if (isAdReady) {
                if (!isShow) {
                    isShow = true
                    mHandler.postDelayed(
                        {
                            APAdManager.getInstance().showSplash(
                                activity, luckId, viewGroup,
                                apEventListener
                            )
                        }, mTimeOut
                    )
                }
                LogUtils.i( "广告已就绪")
            } else {
                LogUtils.i( "广告正在加载")
                //请求广告开始时间
                CountTime.reqLoadTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            // The failure report is built from luckId and whatever source info
            // mAdCustomSourceStatusListener last stored.
            yPostListener.onFail(YATAdInfoFactory.createFail(luckId, null), YATAdInfoFactory.create(luckId, yatAdInfo))
            onRecycle()
        }
    }

    override fun onRecycle() {
        // A show still pending (the five-second delay) is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null)
        // Passes null for both the global splash registration and the per-placement registration
        // made in onLoad.
        APAdManager.getInstance().setAdSourceStatusListenerForSplash(null)
        APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(luckId, null)
        super.onRecycle()
    }

    /**
     * 广告是否准备就绪
     */
    private val isAdReady: Boolean
        /**
         * Asks APAdManager on every read, so the value can change between the check in onLoad and
         * the one in onAdLoadSuccess.
         */
        private get() = APAdManager.getInstance().isAdReadyForSplash(luckId)
}
