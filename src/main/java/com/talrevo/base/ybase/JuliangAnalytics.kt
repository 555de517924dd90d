package com.talrevo.base.ybase

import com.talrevo.base.Analytics
import com.talrevo.base.ywall.EventParams
import com.talrevo.base.yuts.YMmkvUtils
import org.json.JSONObject

/**
 * The ad-analytics (Juliang) events: each is sent as one Analytics event carrying its JSON.
 */
object JuliangAnalytics {
    /**
     * Sends "" when no fingerprint was stored yet, as the store reads missing keys that way.
     */
    fun setFingerprint() = send("fingerprint", YMmkvUtils.getString("mmkv_fingerprint_d"))

    fun ad_show_success(json: JSONObject) = send("ad_show_success", json.toString())

    fun ad_click(json: JSONObject) = send("ad_click", json.toString())

    fun ad_filled_success(json: JSONObject) = send("ad_filled_success", json.toString())

    fun ad_show_failed(json: JSONObject) = send("ad_show_failed", json.toString())

    fun ad_complete(json: JSONObject) = send("ad_complete", json.toString())

    fun ad_preload(json: JSONObject) = send("ad_preload", json.toString())

    /**
     * Each event carries its whole payload in extra1; the other extras stay unset.
     */
    private fun send(eventId: String, value: String) =
        Analytics.track(EventParams.Builder().setEventId(eventId).setExtra1(value).build())
}
