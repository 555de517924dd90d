package com.talrevo.base.yok

import com.talrevo.base.YSky
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.yuts.XDeviceUtil
import com.talrevo.base.yuts.YMmkvUtils
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The SDK's server calls. Each runs on one worker thread: its parameters are built there, the
 * answer's envelope {code, msg, data} is checked (200 is success) and the callback gets data, or
 * null and the reason.
 */
object YOk {
    /**
     * One daemon thread: requests run one at a time in submit order, and it does not keep the
     * process alive.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "YOk").apply { isDaemon = true } }

    fun post(path: String, params: () -> Map<*, *>, callback: (Any?, String?) -> Unit) = call("POST", path, params, callback)

    fun get(path: String, params: () -> Map<*, *>, callback: (Any?, String?) -> Unit) = call("GET", path, params, callback)

    private fun call(method: String, path: String, params: () -> Map<*, *>, callback: (Any?, String?) -> Unit) {
        worker.execute {
            var data: Any? = null
            var error: String? = null
            try {
                val map = params()
                // Only GET puts params in the URL; values are URL-encoded and null sent as "",
                // keys are not encoded. E.g. {a=1, b="x y"} gives "?a=1&b=x+y".
                val query = if (method == "GET") map.entries.joinToString("&", "?") {
                    it.key.toString() + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
                } else ""
                // The system property "talrevo.server" replaces the base; path is appended as is,
                // so the base must end in "/".
                val server = System.getProperty("talrevo.server", "https://api.talrevo.example/")
                val connection = URL(server + path + query).openConnection() as HttpURLConnection
                connection.requestMethod = method
                if (method == "POST") {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    // POST sends the whole map as one JSON object body.
                    connection.outputStream.use { it.write(JSONObject(map).toString().toByteArray()) }
                }
                // A non-2xx status makes inputStream throw, so it ends as an error with the
                // exception text.
                val reply = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                // Any code but 200, a missing code included, makes msg the error, even when msg is
                // "".
                if (reply.optInt("code") == 200) data = reply.opt("data") else error = reply.optString("msg")
            } catch (e: Exception) {
                error = e.toString()
            }
            if (error != null) LogUtils.e("$path: $error")
            // The callback runs on the worker; data is null whenever error is set.
            callback(data, error)
        }
    }

    /**
     * Asks whether this device came from an ad plan; the plan id is stored as "aid". A request that
     * fails is tried again up to three times in all.
     */
    fun isAdPlan(callBack: YOkCallBack, retry: Int) {
        post("ysky/ad/plan", { XDeviceUtil.getChannelTag(YSky.getOaid()) }) { data, _ ->
            if (data !is JSONObject && retry < 2) return@post isAdPlan(callBack, retry + 1)
            val aid = (data as? JSONObject)?.optString("aid").orEmpty()
            if (aid.isNotEmpty()) {
                YMmkvUtils.set("aid", aid)
                callBack.success()
            } else {
                callBack.error()
            }
            callBack.finish()
        }
    }

    /**
     * The callback does nothing, so the only effect is the stored "aid".
     */
    fun getAdPlay() = isAdPlan(object : YOkCallBack() {}, 0)
}
