/*
 * Loads and shows one rewarded video for the placement `luckId`, and times each stage for
 * tracking. onLoad registers source-status callbacks, stores the custom extras and the request
 * time, then asks the ad SDK to load. It shows straight away if an ad is already cached, or else
 * when onAdLoadSuccess fires. The `isShow` flag makes sure only one of these two paths shows the
 * ad. Both listeners store timestamps in shared fields, which later callbacks turn into durations,
 * and they forward every event to `yPostListener`. onRecycle detaches the source-status callbacks
 * on failure.
 */
package com.talrevo.luck.na_and_vi

import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdLoadListener
import com.anythink.publish.core.api.APAdManager
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.publish.core.api.APSDK
import com.anythink.publish.rewardvideo.api.APRewardVideoListener
import com.talrevo.base.YSky
import com.talrevo.base.mode.YAdError
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.luck.listener.AdCustomSourceStatusListener
import com.talrevo.luck.listener.YBaseParams
import com.talrevo.luck.mode.YATAdInfoFactory
import com.talrevo.luck.tracker.AdTracker
import com.talrevo.luck.utils.CountTime
import kotlin.math.abs

class YTOAPARewardVideo : YBaseParams() {
    private val TAG = "Reward_Ad"

    /**
     * Set by onReward or at play end, and read on close to pick between onRewardComplete and
     * onRewardNoComplete.
     */
    private var isReward = false
    private var click = 0
    private var reqLoadTime: Long = 0 //开始请求填充广告时间

    //填充完成
    private var fillDoneTime: Long = 0

    //广告展示的时间
    private var showDoneTime: Long = 0

    //点击广告时间
    private var clickDoneTime: Long = 0

    //填充广告的加载时长-最终的值
    private var adFillTime: Long = 0

    //广告展示的耗时
    private var adShowTime: Long = 0

    //广告点击的耗时
    private var adClickTime: Long = 0

    //发送广告出去，一直到点击广告的总耗时
    private var adTotalTime: Long = 0
    /**
     * Set by whichever comes first, the ready check in onLoad or onAdLoadSuccess, so that showAd
     * runs once per load.
     */
    private var isShow = false
    private val apAdLoadListener: APAdLoadListener = object :APAdLoadListener{
        override fun onAdLoadSuccess(placementId: String?, apExtraInfo: APExtraInfo?) {
            // Without an activity, the load result is neither forwarded nor tracked, and the ad is
            // not shown.
            if (null == activity) {
                LogUtils.e("请传入上下文context")
                return
            }
            if (null != yPostListener) {
                yPostListener.onAdLoadSuccess(luckId,apExtraInfo)
            }
            Log.d(TAG, "onRewardedVideoAdLoaded")
            fillDoneTime = System.currentTimeMillis()
            // Example: a request at 1000 ms that fills at 1600 ms gives adFillTime 600.
            adFillTime = fillDoneTime - reqLoadTime //填充间隔耗时
            Log.e(
                TAG,
                "填充完成时间: $fillDoneTime, 填充耗时：$adFillTime"
            )
            AdTracker.adLoadSuccessTracker(
                activity, luckId, luckTypeId, null,
                null, CountTime.countPreloadTime(), adFillTime, null, null, null
            )
            // If onLoad already showed a cached ad, isShow is true and this success only records
            // and tracks the fill time.
            if (!isShow) {
                isShow = true
                onShow()
                return
            }
        }

        override fun onAdLoadFail(placementId: String?, adError: AdError?) {
            Log.d(TAG, "onRewardedVideoAdFailed" + adError?.getFullErrorInfo()
            )
            // A load failure also detaches the source-status callbacks through onRecycle.
            yPostListener.onAdLoadFail(placementId,adError)
            onRecycle()
        }
         }
    private val mATRewardVideoListener = object : APRewardVideoListener{
        override fun onRewardedVideoAdPlayStart(
            placementId: String?,
            atAdInfo: ATAdInfo?,
            apExtraInfo: APExtraInfo?
        ) {
            Log.d(TAG, "onRewardedVideoAdPlayStart")
            if (null != yPostListener) {
                yPostListener.onRewardedVideoAdPlayStart(placementId, atAdInfo, apExtraInfo)
            }
            showDoneTime = System.currentTimeMillis()
            // When no fill was recorded, fillDoneTime is 0, so abs(0 - showDoneTime) equals
            // showDoneTime and adShowTime becomes 0. Otherwise, a fill at 1600 and a start at 2100
            // gives 500.
            adShowTime = if (abs(fillDoneTime - showDoneTime) == showDoneTime) 0 else abs(fillDoneTime - showDoneTime)
            Log.e(
                TAG,
                "广告展示时间：" + showDoneTime + ", 广告展示耗时：" + adShowTime
            )
            if (null != atAdInfo) {
                AdTracker.adShowSuccessTracker(
                    activity, luckId, luckTypeId, atAdInfo, null,
                    CountTime.countPreloadTime(), null, adShowTime, null, null
                )
            }
        }

        override fun onRewardedVideoAdPlayEnd(
            placementId: String?,
            atAdInfo: ATAdInfo?,
            apExtraInfo: APExtraInfo?
        ) {
            Log.d(TAG, "onRewardedVideoAdPlayEnd")
            // Finishing playback counts as earning the reward, even if onReward never fires.
            isReward = true
            if (null != yPostListener) {
                yPostListener.onRewardedVideoAdPlayEnd(placementId, atAdInfo, apExtraInfo)
            }
            val preLoadTime: Long
            // adFillTime stays 0 when the ad was shown from cache without onAdLoadSuccess, so the
            // SDK's own preload time is used instead (0 without extra info).
            preLoadTime = if (adFillTime == 0L) {
                apExtraInfo?.getPreloadTime() ?: 0L
            } else {
                adFillTime
            }
            // Example: preload 600 + show 500 + click 300 gives a total of 1400. adClickTime stays
            // 0 when there was no click.
            adTotalTime = adShowTime + preLoadTime + adClickTime //发送广告请求之后到点击广告的总耗时
            Log.e(TAG, "preLoadTime: " + apExtraInfo?.getPreloadTime() + ", adFillTime: " + adFillTime + ", 请求广告到点击过程的总耗时: " + adTotalTime)
            if (null != atAdInfo) {
                AdTracker.adLoadCompleteTracker(
                    activity, luckId, luckTypeId, atAdInfo, null,
                    CountTime.countPreloadTime(), preLoadTime, adShowTime, adClickTime, adTotalTime
                )
            }
        }

        override fun onRewardedVideoAdPlayFailed(
            placementId: String?,
            adError: AdError?,
            atAdInfo: ATAdInfo?,
            apExtraInfo: APExtraInfo?
        ) {
            Log.d(TAG, "onRewardedVideoAdPlayFailed")
            if (null != yPostListener) {
                yPostListener.onRewardedVideoAdPlayFailed(placementId, adError, atAdInfo, apExtraInfo)
            }
            // The failure is tracked only when the SDK supplies an error. The listener is always
            // notified.
            if (null != adError) {
                AdTracker.adLoadFailedTracker(activity, luckId, luckTypeId, adError, null)
            }
            onRecycle()
        }

        override fun onRewardedVideoAdClosed(placementId: String?, atAdInfo: ATAdInfo?, apExtraInfo: APExtraInfo?) {
            Log.d(TAG, "onRewardedVideoAdClosed")
            if (null != yPostListener) {
                yPostListener.onRewardedVideoAdClosed(placementId, atAdInfo, apExtraInfo)
            }
            // Closing decides the outcome. Any earlier onReward or play end yields
            // onRewardComplete.
            if (isReward) {
                yPostListener.onRewardComplete(YATAdInfoFactory.create(luckId, atAdInfo))
            } else {
                yPostListener.onRewardNoComplete(YATAdInfoFactory.create(luckId, atAdInfo))
            }
        }

        override fun onRewardedVideoAdPlayClicked(placementId: String?, atAdInfo: ATAdInfo?, apExtraInfo: APExtraInfo?) {
            Log.d(TAG, "onRewardedVideoAdPlayClicked")
            click = 1
            if (null != yPostListener) {
                yPostListener.onRewardedVideoAdPlayClicked(placementId, atAdInfo, apExtraInfo)
            }
            if (null != atAdInfo) {
                clickDoneTime = System.currentTimeMillis()
                // Measured from the play start in showDoneTime. It is 0-based only if play start
                // never set showDoneTime.
                adClickTime = clickDoneTime - showDoneTime
                Log.e(
                    TAG,
                    "点击广告时间： " + clickDoneTime + ", 广告点击耗时：" + adClickTime
                )
                AdTracker.adClickTracker(
                    activity, luckId, luckTypeId, atAdInfo, null,
                    CountTime.countPreloadTime(), null, null, adClickTime, null
                )
            }
        }

        override fun onReward(placementId: String?, atAdInfo: ATAdInfo?, apExtraInfo: APExtraInfo?) {
            Log.d(TAG, "onReward")
            // Sets the same flag as play end, so either event alone marks the reward as complete
            // at close.
            isReward = true
            if (null != yPostListener) {
                yPostListener.onReward(placementId, atAdInfo, apExtraInfo)
            }
        }

       }
    /**
     * Keeps the latest ad info reported by the source-status listener, so the catch block in
     * onLoad can include it in the failure report.
     */
    private val mAdCustomSourceStatusListener: AdCustomSourceStatusListener.AdSourceCallBack =
        object : AdCustomSourceStatusListener.AdSourceCallBack {
            override fun onResult(atAdInfo: ATAdInfo?, adError: AdError?) {
                yatAdInfo = atAdInfo
            }
        }

    /**
     * Runs the whole request. Any exception is reported as error code "-1" and then cleans up.
     */
    override fun onLoad() {
        try {
            yPostListener.onRequest(luckId)
            // The same callback wrapper is registered both for all rewarded videos and for this
            // placement. onRecycle clears both registrations.
            APAdManager.getInstance().setAdSourceStatusListenerForRewardVideo(
                AdCustomSourceStatusListener(
                    yPostListener,
                    luckId, mAdCustomSourceStatusListener
                )
            )

            APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(
                luckId,
                AdCustomSourceStatusListener(
                    yPostListener,
                    luckId, mAdCustomSourceStatusListener
                )
            )

            // Must run before loadRewardVideo, so the custom extras are in place and reqLoadTime
            // is set before the request starts.
            loadRewardAd()

            APAdManager.getInstance().loadRewardVideo(activity, luckId, apAdLoadListener)

            // A cached ad is shown immediately. The load callback then only reports fill timing.
            if (isAdReady) {
                if (!isShow) {
                    isShow = true
                    onShow()
                }
                Log.i(TAG, "RewardAd is ready to show.")
            } else {
                // Not ready, so showing is left to onAdLoadSuccess.
                isShow = false
                Log.i(TAG, "load RewardAd is ready to show.")
            }
        } catch (e: Exception) {
            yPostListener.onFail(
                YAdError(luckId, "-1", e.message),
                YATAdInfoFactory.create(luckId, yatAdInfo)
            )
            onRecycle()
        }
    }

    /**
     * Builds the user id and a comma-joined source, channel and version string. It merges them
     * into the shared local extras, which are applied globally and to this placement, then stamps
     * the request time.
     */
    private fun loadRewardAd() {
        val customMaps: MutableMap<String, String> = HashMap()
        // A null user id is sent as an empty string.
        customMaps["user_id"] = YSky.getUserId() ?: ""
        customMaps["user_custom_data"] = YSky.getAppSource() + "," + YSky.getCnl() + "," + YSky.getVersion()
        // The map is created lazily and reused, so keys added earlier stay in place and are
        // overwritten by these two.
        if (mLocalCustomMap == null) {
            mLocalCustomMap = HashMap()
        }
        mLocalCustomMap!!.putAll(customMaps)
        APSDK.setLocalExtraForRewardVideo(mLocalCustomMap)
        APSDK.setLocalExtraForPlacementId(luckId, mLocalCustomMap)
        reqLoadTime = System.currentTimeMillis()
    }

    override fun onShow() {
        showAd()
    }

    /**
     * Clears both source-status registrations made in onLoad before the base cleanup.
     */
    override fun onRecycle() {
        APAdManager.getInstance().setAdSourceStatusListenerForRewardVideo(null)
        APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(luckId, null)
        super.onRecycle()
    }

    private val isAdReady: Boolean
        get() = APAdManager.getInstance().isAdReadyForRewardVideo(luckId)

    /**
     * Show events are delivered to mATRewardVideoListener, which holds the timing and reward
     * state.
     */
    private fun showAd() {
        APAdManager.getInstance()
            .showRewardVideo(activity, luckId, mATRewardVideoListener)
    }


}
