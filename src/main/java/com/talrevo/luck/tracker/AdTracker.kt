/*
 * Builds flat JSON property sets for ad lifecycle events (show, click, fill, failure, completion
 * and preload) and passes each to the matching JuliangAnalytics event method. Each companion
 * method works alone: it creates a fresh JSONObject, copies in the caller's identifiers and timing
 * values and, where it reads an ATAdInfo, network details from it, then sends it. No state is
 * shared between calls, so they can run in any order. An exception while building or sending is
 * printed and not rethrown to the caller.
 */
package com.talrevo.luck.tracker

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.talrevo.base.ybase.JuliangAnalytics
import org.json.JSONObject

/**
 * Holds no instance state, and all behaviour lives in the companion object, so callers never
 * construct it.
 */
class AdTracker {
    companion object {
        @JvmStatic
        fun adShowSuccessTracker(
            activity: Activity,
            luckId: String,
            luckTypeId: Int,
            adInfo: ATAdInfo,
            sdkType: Int? = 0,
            preloadTime: Long? = 0,
            fillTime: Long? = 0,
            showTime: Long? = 0,
            clickTime: Long? = 0,
            totalTime: Long? = 0,
        ) {
            try {
                val jsonProperty = JSONObject()
                // putOpt leaves the key out when the value is null. Passing sdkType = null
                // explicitly sends no ad_sdk key, while omitting the argument sends 0, and the
                // same holds for each timing value below.
                jsonProperty.putOpt("ad_sdk", sdkType)
                // Read once and reused for both ad_platform and ad_app_name, so the two keys carry
                // the same value.
                val networkFirmId = adInfo.networkFirmId
                jsonProperty.putOpt("ad_platform", networkFirmId)

                jsonProperty.putOpt("ad_id", adInfo.networkPlacementId)
                adInfo.topOnAdFormat
                jsonProperty.putOpt("ad_type", luckTypeId)
                // getCanonicalName returns null for anonymous or local classes, and then putOpt
                // omits ad_page instead of failing.
                jsonProperty.putOpt("ad_page", activity.javaClass.canonicalName)
                jsonProperty.putOpt("ad_placement_name","")
                // One luckId fills both placement keys, so ad_placement_id and ad_physical_id are
                // equal here.
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_physical_id", luckId)
                // org.json rejects NaN and infinite numbers, so such an ecpm would raise a
                // JSONException and be handled by the catch below.
                jsonProperty.putOpt("ad_ecpm",adInfo.ecpm)
                // complete is false for a show, while the completion and preload events send true.
                jsonProperty.putOpt("complete", false)
                jsonProperty.putOpt("duration", 0)
                jsonProperty.putOpt("ad_app_name", networkFirmId)
                jsonProperty.putOpt("segment_id", adInfo.segmentId)
                jsonProperty.putOpt("scenario_id", adInfo.scenarioId)
                jsonProperty.putOpt("sub_channel", adInfo.subChannel)
                jsonProperty.putOpt("ad_channel", adInfo.channel)
                jsonProperty.putOpt("ab_test_id", adInfo.aBTestId)
                jsonProperty.putOpt("scenario_reward_name", adInfo.scenarioRewardName)
                jsonProperty.putOpt("scenario_reward_number", adInfo.scenarioRewardNumber)
                jsonProperty.putOpt("filled_source", adInfo.adsourceId)
                // Timings are copied as given, with no conversion, so they keep whatever unit the
                // caller measured in.
                jsonProperty.putOpt("preload_time", preloadTime)
                jsonProperty.putOpt("fill_time", fillTime)
                jsonProperty.putOpt("show_time", showTime)
                jsonProperty.putOpt("click_time", clickTime)
                jsonProperty.putOpt("total_time", totalTime)
                // The object is sent only after every key is set, so an exception from any putOpt
                // above means no event is sent at all.
                JuliangAnalytics.ad_show_success(jsonProperty)
            } catch (e: Exception) {
                // The stack trace goes to standard error and the exception is not rethrown, so the
                // calling ad callback continues.
                e.printStackTrace()
            }
        }

        /**
         * Reports a click through ad_click with the same network and timing fields as a show,
         * except that no complete key is written.
         */
        @JvmStatic
        fun adClickTracker(
            activity: Activity,
            luckId: String,
            luckTypeId: Int,
            adInfo: ATAdInfo,
            sdkType: Int? = 0,
            preloadTime: Long?=0,
            fillTime: Long?=0,
            showTime: Long?=0,
            clickTime: Long?=0,
            totalTime: Long?=0
        ) {
            try {
                val jsonProperty = JSONObject()
                jsonProperty.putOpt("ad_sdk", sdkType)
                val networkFirmId = adInfo.networkFirmId
                jsonProperty.putOpt("ad_platform", networkFirmId)
                jsonProperty.putOpt("ad_id", adInfo.networkPlacementId)
                adInfo.topOnAdFormat
                jsonProperty.putOpt("ad_type", luckTypeId)
                jsonProperty.putOpt("ad_page", activity.javaClass.canonicalName)
                jsonProperty.putOpt("ad_placement_name", "")
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_physical_id", luckId)
                jsonProperty.putOpt("ad_ecpm", adInfo.ecpm)
                // duration is fixed at 0 wherever it is sent, because this class computes no
                // elapsed time.
                jsonProperty.putOpt("duration", 0)
                jsonProperty.putOpt("ad_app_name", networkFirmId)
                jsonProperty.putOpt("segment_id", adInfo.segmentId)
                jsonProperty.putOpt("scenario_id", adInfo.scenarioId)
                jsonProperty.putOpt("sub_channel", adInfo.subChannel)
                jsonProperty.putOpt("ad_channel", adInfo.channel)
                jsonProperty.putOpt("ab_test_id", adInfo.aBTestId)
                jsonProperty.putOpt("scenario_reward_name", adInfo.scenarioRewardName)
                jsonProperty.putOpt("scenario_reward_number", adInfo.scenarioRewardNumber)
                jsonProperty.putOpt("filled_source", adInfo.adsourceId)
                jsonProperty.putOpt("preload_time", preloadTime)
                jsonProperty.putOpt("fill_time", fillTime)
                jsonProperty.putOpt("show_time", showTime)
                jsonProperty.putOpt("click_time", clickTime)
                jsonProperty.putOpt("total_time", totalTime)
                JuliangAnalytics.ad_click(jsonProperty)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Reports a fill through ad_filled_success with only the caller's identifiers, ad type,
         * page and timings. It writes no platform, ad id, ecpm, scenario or channel keys.
         */
        @JvmStatic
        fun adLoadSuccessTracker(
            activity: Activity,
            luckId: String,
            luckTypeId: Int,
            adInfo: ATAdInfo? = null,
            sdkType: Int? = 0,
            preloadTime: Long?=0,
            fillTime: Long?=0,
            showTime: Long?=0,
            clickTime: Long?=0,
            totalTime: Long?=0
        ) {
            try {
                val jsonProperty = JSONObject()
                jsonProperty.putOpt("ad_sdk", sdkType)
                jsonProperty.putOpt("ad_type", luckTypeId)
                jsonProperty.putOpt("ad_page", activity.javaClass.canonicalName)
                jsonProperty.putOpt("ad_placement_name", "")
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_physical_id", luckId)
                jsonProperty.putOpt("preload_time", preloadTime)
                jsonProperty.putOpt("fill_time", fillTime)
                jsonProperty.putOpt("show_time", showTime)
                jsonProperty.putOpt("click_time", clickTime)
                jsonProperty.putOpt("total_time", totalTime)
                JuliangAnalytics.ad_filled_success(jsonProperty)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Reports a load failure through ad_show_failed. The network keys are still present but
         * filled with empty strings and an ecpm of 0, and no timing keys are sent.
         */
        @JvmStatic
        fun adLoadFailedTracker(
            activity: Activity,
            luckId: String,
            luckTypeId: Int,
            adError: AdError,
            sdkType: Int? = 0
        ) {
            try {
                val jsonProperty = JSONObject()
                jsonProperty.putOpt("ad_sdk", sdkType)
                jsonProperty.putOpt("ad_platform", "")
                jsonProperty.putOpt("ad_id", "")
                jsonProperty.putOpt("ad_type", luckTypeId)
                jsonProperty.putOpt("ad_page", activity.javaClass.canonicalName)
                jsonProperty.putOpt("ad_placement_name", "")
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_physical_id", luckId)
                jsonProperty.putOpt("ad_ecpm", 0)
                jsonProperty.putOpt("ad_app_name", "")
                // If fullErrorInfo is null, putOpt omits error_info, and the event carries no
                // error text.
                jsonProperty.putOpt("error_info", adError.fullErrorInfo)
                JuliangAnalytics.ad_show_failed(jsonProperty)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Reports completion through ad_complete with complete set to true. It does not write
         * ad_physical_id, so luckId appears only as ad_placement_id.
         */
        @JvmStatic
        fun adLoadCompleteTracker(
            activity: Activity,
            luckId: String,
            luckTypeId: Int, adInfo: ATAdInfo, sdkType: Int? = 0,
            preloadTime: Long? =0,
            fillTime: Long? = 0,
            showTime: Long? = 0,
            clickTime: Long? = 0,
            totalTime: Long? = 0,
        ) {
            try {
                val jsonProperty = JSONObject()
                jsonProperty.putOpt("ad_sdk", sdkType)
                val networkFirmId = adInfo.networkFirmId
                jsonProperty.putOpt("ad_platform", networkFirmId)
                jsonProperty.putOpt("ad_id", adInfo.networkPlacementId)
                adInfo.topOnAdFormat
                jsonProperty.putOpt("ad_type", luckTypeId)
                jsonProperty.putOpt("ad_page", activity.javaClass.canonicalName)
                jsonProperty.putOpt("ad_placement_name","")
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_ecpm",adInfo.ecpm)
                jsonProperty.putOpt("complete", true)
                jsonProperty.putOpt("duration", 0)
                jsonProperty.putOpt("ad_app_name", networkFirmId)
                jsonProperty.putOpt("segment_id", adInfo.segmentId)
                jsonProperty.putOpt("scenario_id", adInfo.scenarioId)
                jsonProperty.putOpt("sub_channel", adInfo.subChannel)
                jsonProperty.putOpt("ad_channel", adInfo.channel)
                jsonProperty.putOpt("ab_test_id", adInfo.aBTestId)
                jsonProperty.putOpt("scenario_reward_name", adInfo.scenarioRewardName)
                jsonProperty.putOpt("scenario_reward_number", adInfo.scenarioRewardNumber)
                jsonProperty.putOpt("filled_source", adInfo.adsourceId)
                jsonProperty.putOpt("preload_time", preloadTime)
                jsonProperty.putOpt("fill_time", fillTime)
                jsonProperty.putOpt("show_time", showTime)
                jsonProperty.putOpt("click_time", clickTime)
                jsonProperty.putOpt("total_time", totalTime)
                JuliangAnalytics.ad_complete(jsonProperty)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * Reports a preload through ad_preload, and it is the only method here that accepts a null
         * activity.
         */
        @JvmStatic
        fun adLoadPreloadTracker(
            activity: Activity?,
            luckId: String,
            luckTypeId: Int, adInfo: ATAdInfo, sdkType: Int? = 0,
            preloadTime: Long? =0,
            fillTime: Long? = 0,
            showTime: Long? = 0,
            clickTime: Long? = 0,
            totalTime: Long? = 0,
        ) {
            try {
                val jsonProperty = JSONObject()
                jsonProperty.putOpt("ad_sdk", sdkType)
                val networkFirmId = adInfo.networkFirmId
                jsonProperty.putOpt("ad_platform", networkFirmId)
                jsonProperty.putOpt("ad_id", adInfo.networkPlacementId)
                adInfo.topOnAdFormat
                jsonProperty.putOpt("ad_type", luckTypeId)
                // A null activity makes the safe-call chain yield null, and putOpt then omits
                // ad_page instead of throwing.
                jsonProperty.putOpt("ad_page", activity?.javaClass?.canonicalName)
                jsonProperty.putOpt("ad_placement_name","")
                jsonProperty.putOpt("ad_placement_id", luckId)
                jsonProperty.putOpt("ad_physical_id", luckId)
                jsonProperty.putOpt("ad_ecpm",adInfo.ecpm)
                // As in the completion event, complete is true. Apart from the nullable activity,
                // the two differ only in the target event and in ad_physical_id being present
                // here.
                jsonProperty.putOpt("complete", true)
                jsonProperty.putOpt("duration", 0)
                jsonProperty.putOpt("ad_app_name", networkFirmId)
                jsonProperty.putOpt("segment_id", adInfo.segmentId)
                jsonProperty.putOpt("scenario_id", adInfo.scenarioId)
                jsonProperty.putOpt("sub_channel", adInfo.subChannel)
                jsonProperty.putOpt("ad_channel", adInfo.channel)
                jsonProperty.putOpt("ab_test_id", adInfo.aBTestId)
                jsonProperty.putOpt("scenario_reward_name", adInfo.scenarioRewardName)
                jsonProperty.putOpt("scenario_reward_number", adInfo.scenarioRewardNumber)
                jsonProperty.putOpt("filled_source", adInfo.adsourceId)
                jsonProperty.putOpt("preload_time", preloadTime)
                jsonProperty.putOpt("fill_time", fillTime)
                jsonProperty.putOpt("show_time", showTime)
                jsonProperty.putOpt("click_time", clickTime)
                jsonProperty.putOpt("total_time", totalTime)
                JuliangAnalytics.ad_preload(jsonProperty)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
