package com.talrevo.base

import android.app.Application
import com.google.gson.Gson
import com.talrevo.base.mode.YLuckRelevantEntry
import com.talrevo.base.yok.YOk
import com.talrevo.base.yok.YSwitchCallBack
import com.talrevo.base.yok.YTrackTagCallBack
import com.talrevo.base.yuts.XDeviceUtil
import org.json.JSONObject

/**
 * The server's per-device tags and per-channel switches.
 */
class JLJZApi private constructor() {

    fun getTrackTags(callBack: YTrackTagCallBack) {
        YOk.post("ysky/track/tags", { XDeviceUtil.getChannelTag(YSky.getOaid()) }) { data, error ->
            if (data is JSONObject) callBack.success(data) else callBack.error(error ?: "")
        }
    }

    /**
     * The review switches of a channel; the server sends them encrypted (YSky.decode).
     */
    fun reqYSwitch(application: Application, appSource: String?, channel: String?, appVersion: String?, type: Int, callBack: YSwitchCallBack) {
        YOk.get("zero/v1/luck/load", {
            mapOf("channel" to channel, "appSource" to appSource, "appVersion" to appVersion, "deviceId" to YSky.getFingerprint(), "type" to type)
        }) { data, _ ->
            val entry = (data as? String)?.let { Gson().fromJson(YSky.decode(it), YLuckRelevantEntry::class.java) }
            if (entry != null) callBack.success(entry) else callBack.error()
        }
    }

    companion object {
        /**
         * Built once, when the class is loaded.
         */
        private val instance = JLJZApi()

        @JvmStatic
        fun getInstance() = instance
    }
}
