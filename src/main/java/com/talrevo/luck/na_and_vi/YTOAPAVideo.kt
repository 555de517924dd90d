/*
 * Loads and then shows one interstitial ad for the placement in luckId through APAdManager,
 * reporting each stage to yPostListener and AdTracker. onLoad stores local extras, registers
 * source-status listeners and starts a load. If an ad is already cached it shows it at once;
 * otherwise apAdLoadListener shows it when loading succeeds. Both paths check and set isShow
 * before calling showInterstitial, so only the first of them shows the ad. Load failure, video
 * error, close and any setup exception all end in onRecycle.
 */
package com.talrevo.luck.na_and_vi

import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdLoadListener
import com.anythink.publish.core.api.APAdManager
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.publish.core.api.APSDK
import com.anythink.publish.interstitial.api.APInterstitialListener
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.luck.listener.AdCustomSourceStatusListener
import com.talrevo.luck.listener.YBaseParams
import com.talrevo.luck.mode.YATAdInfoFactory
import com.talrevo.luck.tracker.AdTracker
import com.talrevo.luck.utils.CountTime

import java.util.HashMap

class YTOAPAVideo : YBaseParams() {
    private val TAG = "Inter_video"


    override fun onLoad() {
        try {
            yPostListener.onRequest(luckId)//记录广告位id请求广告
            // Creates an empty map when none was given, so both SDK setters get a non-null map.
            // The same map object is used as the interstitial-wide extras and as the extras for
            // this placement.
            if (mLocalCustomMap == null)
                mLocalCustomMap = HashMap();
            APSDK.setLocalExtraForInterstitial(mLocalCustomMap)
            APSDK.setLocalExtraForPlacementId(luckId, mLocalCustomMap)
            // 注册广告源状态监听回调
            APAdManager.getInstance().setAdSourceStatusListenerForInterstitial(
                AdCustomSourceStatusListener(
                    yPostListener, luckId, mAdCustomSourceStatusListener
                )
            )
            // A second, separate AdCustomSourceStatusListener is registered for this placement id.
            // Both instances forward to mAdCustomSourceStatusListener, so yatAdInfo is updated
            // from either registration.
            APAdManager.getInstance()
                .setAdSourceStatusListenerForPlacementId(
                    luckId, AdCustomSourceStatusListener(
                        yPostListener,
                        luckId, mAdCustomSourceStatusListener
                    )
                )
            //加载广告
            APAdManager.getInstance().loadInterstitial(
                activity,
                luckId,
                apAdLoadListener
            )
            // Checked right after loadInterstitial is requested. When a cached ad shows here,
            // isShow is already true when onAdLoadSuccess later fires, so that callback does not
            // show a second time.
            if (isAdReady()) {
                if (!isShow) {
                    isShow = true
                    APAdManager.getInstance().showInterstitial(activity, luckId, apEventListener)
                }
                LogUtils.i("插屏广告已就绪")
            } else {
                LogUtils.i("插屏广告加载")
                // The request time is stamped only when no ad was ready, that is, when a real load
                // is still pending.
                CountTime.reqLoadTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            // Any exception during setup is reported with a null error. yatAdInfo may still be
            // null here if no source-status callback has arrived yet.
            yPostListener.onFail(
                YATAdInfoFactory.createFail(luckId, null),
                YATAdInfoFactory.create(luckId, yatAdInfo)
            )//回调加载失败
            onRecycle()//解除内存绑定
        }
    }



    /**
     * Shared by onLoad and onAdLoadSuccess. It is set before showInterstitial is called, and
     * onRecycle here does not reset it.
     */
    var isShow = false

    /**
     * Clears both the interstitial-wide and the placement-specific status listeners before the
     * base cleanup. Otherwise the SDK would keep the listeners that onLoad registered.
     */
    override fun onRecycle() {
        APAdManager.getInstance().setAdSourceStatusListenerForInterstitial(null)
        APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(luckId,null)
        super.onRecycle()

    }

    private fun isAdReady(): Boolean {
        return APAdManager.getInstance().isAdReadyForInterstitial(luckId)
    }

    private val apAdLoadListener = object : APAdLoadListener {
        override fun onAdLoadSuccess(apPlacementId: String, apExtraInfo: APExtraInfo) {
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告id $apPlacementId)")
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告额外信息 $apExtraInfo)")
            // With no activity, this returns early, so the success report, the show and the
            // tracker are all skipped.
            if (activity == null) {
                LogUtils.e("请传入上下文context")
                return
            }
            yPostListener?.onAdLoadSuccess(luckId, apExtraInfo)

            // Shows the ad only if onLoad did not already show it from the cache.
            if (!isShow) {
                isShow = true
                APAdManager.getInstance().showInterstitial(activity, luckId, apEventListener)
            }

            // Records load success along with the values returned by CountTime.countPreloadTime
            // and countFillTime. The nulls leave the other tracker fields empty.
            AdTracker.adLoadSuccessTracker(
                activity, luckId,
                luckTypeId,
                null,
                null,
                CountTime.countPreloadTime(),
                CountTime.countFillTime(),
                null,
                null,
                null
            )

        }

        override fun onAdLoadFail(apPlacementId: String, adError: AdError) {
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告id $apPlacementId)")
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告失败信息 $adError)")
            // Reports the placement id the SDK passed in, not luckId.
            yPostListener.onAdLoadFail(apPlacementId, adError)
            // Recycling after the failure removes the status listeners, so they cannot fire for a
            // later load.
            onRecycle()
        }
    }

    private val apEventListener = object : APInterstitialListener {
        override fun onInterstitialAdShow(
            placementId: String,
            adInfo: ATAdInfo,
            apExtraInfo: APExtraInfo
        ) {
            Log.d(TAG, "onInterstitialAdShow " + adInfo)
            yPostListener?.onInterstitialAdShow(placementId, adInfo, apExtraInfo)

            AdTracker.adShowSuccessTracker(
                activity,
                luckId,
                luckTypeId,
                adInfo,
                null,
                CountTime.countPreloadTime(),
                null,
                CountTime.countShowTime(),
                null,
                null
            )

        }

        override fun onInterstitialAdClicked(
            placementId: String,
            adInfo: ATAdInfo,
            apExtraInfo: APExtraInfo
        ) {
            Log.d(TAG, "onInterstitialAdClicked")
            yPostListener?.onInterstitialAdClicked(placementId, adInfo, apExtraInfo)
            AdTracker.adClickTracker(
                activity,
                luckId,
                luckTypeId,
                adInfo,
                null,
                CountTime.countPreloadTime(),
                null,
                null,
                CountTime.countClickTime(),
                null
            )
        }

        override fun onInterstitialAdClose(placementId: String, adInfo: ATAdInfo, apExtraInfo: APExtraInfo) {
            Log.d(TAG, "onInterstitialAdClose")
            yPostListener?.onInterstitialAdClose(placementId, adInfo, apExtraInfo)
            // Closing ends this ad's life cycle, so the listeners are released here.
            onRecycle()
        }

        override fun onInterstitialAdVideoStart(placementId: String, adInfo: ATAdInfo, apExtraInfo: APExtraInfo) {

            yPostListener?.onInterstitialAdVideoStart(placementId, adInfo, apExtraInfo)
        }

        override fun onInterstitialAdVideoEnd(placementId: String, adInfo: ATAdInfo, apExtraInfo: APExtraInfo) {
            yPostListener?.onInterstitialAdVideoEnd(placementId, adInfo, apExtraInfo)
        }

        override fun onInterstitialAdVideoError(placementId: String, adError: AdError, apExtraInfo: APExtraInfo) {
            yPostListener?.onInterstitialAdVideoError(placementId, adError, apExtraInfo)
            Log.d(TAG, "onVideoError")
            // A video error whose platformCode is "5002" is still forwarded above, tracked and
            // recycled. Only the onFail report is skipped for that code.
            if (adError.platformCode != "5002") {
                yPostListener.onFail(
                    YATAdInfoFactory.createFail(luckId, adError),
                    YATAdInfoFactory.create(luckId, yatAdInfo)
                )
            }
            AdTracker.adLoadFailedTracker(activity, luckId, luckTypeId, adError)
            onRecycle()
        }
    }

    private val mAdCustomSourceStatusListener = object : AdCustomSourceStatusListener.AdSourceCallBack {
        override fun onResult(adInfo: ATAdInfo?, error: AdError?) {
            // Each callback replaces the stored info, even with null, so the failure report in
            // onLoad uses the most recent source status.
            yatAdInfo = adInfo
        }

    }

}
