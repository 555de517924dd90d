package com.talrevo.base

import android.app.Application
import com.talrevo.base.data.YConfig
import com.talrevo.base.ywall.EventParams
import com.talrevo.base.yok.YOk

/**
 * The SDK's event reporting: every event goes to the server as EventParams' map with the device
 * and user it comes from.
 */
object Analytics {
    /**
     * Starts when Analytics is first used; initSdk resets it, so usageDuration counts from initSdk
     * once that has run.
     */
    private var startTime = System.currentTimeMillis()

    fun initSdk(application: Application, unit: String?) {
        startTime = System.currentTimeMillis()
        track(EventParams.Builder().setEventId("init").setExtra1(unit).setExtra2(application.packageName).build())
    }

    fun updateUserId() = track(EventParams.Builder().setEventId("user_id").setExtra1(YConfig.instance.getUserId()).build())

    /** Milliseconds since initSdk. */
    fun usageDuration(): Long = System.currentTimeMillis() - startTime

    fun track(params: EventParams) {
        YOk.post("ysky/analytics/event", {
            // A copy, so params' own map is left unchanged; the three fields below overwrite any
            // same-named keys from params.
            HashMap<Any?, Any?>(params.toMap()).apply {
                put("app_source", YConfig.instance.getAppSource())
                put("fingerprint", YConfig.instance.getFigerprint())
                put("uid", YConfig.instance.getUserId())
            }
        }) { _, _ -> }
    }
}
