/*
 * Provides string helpers and device-identity utilities: AES encode/decode wrappers, comma-list
 * parsing, a per-manufacturer value lookup, a permission check and device id derivation. A device
 * id is the fingerprint library's id joined with the lowercase manufacturer and the model, then
 * hashed with MD5. initDeviceId caches that hash in MMKV under "DeviceId" and reuses it.
 * computeDeviceId recomputes it on every call and stores nothing.
 */
package com.talrevo.base.ext

import androidx.core.content.ContextCompat
import com.fingerprintjs.android.fingerprint.Configuration
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.talrevo.base.ybase.JuliangAnalytics
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.ObjectUtils
import com.talrevo.base.yuts.XAESEncrypt
import com.talrevo.base.yuts.XMD5Utils
import com.talrevo.base.yuts.YMmkvUtils
import java.util.Locale

fun String.encode(): String = XAESEncrypt.encode(this)
fun String.decode(): String = XAESEncrypt.decode(this)

@JvmName("decodeText")
fun decode(text: String): String = XAESEncrypt.decode(text)

/**
 * Splits on commas and parses each piece, so "1,2,3" gives [1,2,3]. Any blank or non-numeric piece
 * throws NumberFormatException, and so does an empty string.
 */
fun String.toIntList(): List<Int> = this.split(",").map { it.toInt() }

/**
 * Reads entries like "HUAWEI,3|OTHER,1", where HONOR counts as HUAWEI. The four named makers look
 * up their own entry and every other maker looks up OTHER. Entries without a comma are skipped,
 * and -1 means nothing matched. For example, on OPPO, "oppo,2|other,5" returns 2.
 */
fun String.valueForManufacturer(): Int {
    val m = DeviceUtils.getManufacturer().uppercase(Locale.getDefault())
    var manufacturer = if (m == "HONOR") "HUAWEI" else m
    if (manufacturer == "HUAWEI" || manufacturer == "OPPO" || manufacturer == "XIAOMI" || manufacturer == "VIVO") {
        val split = this.split("|");
        for (s in split) {
            val pair = s.split(",")
            if (pair.size > 1) {
                if (manufacturer == pair[0].uppercase(Locale.getDefault())) {
                    return pair[1].toInt()
                }
            }
        }
    } else {
        val split = this.split("|");
        for (s in split) {
            val pair = s.split(",")
            if (pair.size > 1) {
                if ("OTHER" == pair[0].uppercase(Locale.getDefault())) {
                    return pair[1].toInt()
                }
            }
        }
    }
    return -1
}

/**
 * Uses value directly when strKey is null or empty, otherwise the MMKV string stored under strKey.
 * A null result throws at !!.
 */
fun getList(strKey: String?, value: String?): List<Int> {
    val param = if (strKey.isNullOrEmpty()) value
    else YMmkvUtils.getString(strKey)
    return param!!.toIntList()
}

/**
 * Requires YBastApp.yApp to be set, or !! throws. The permission result is compared with a decoded
 * constant.
 */
val isPhoneState: Boolean
    get() = ContextCompat.checkSelfPermission(
        YBastApp.yApp!!,
        "ityUl2LbUz9M2Wa4BDem76smkE3MUWjhc/ualDANjOvHO2DLbYAQCclwv5fgYB4L".decode()
    ) == "0Zy30LtDI/XdM3NAaOo4og==".decode().toInt()

/**
 * With a cached id, both receivers get it at once. Otherwise the id arrives later in the
 * fingerprint callback. That callback also stores the raw fingerprint and notifies
 * JuliangAnalytics before calling callback and block. block's return value is ignored.
 */
fun initDeviceId(callback: XResult, block: (String) -> String = { "" }) {
    if (ObjectUtils.isEmpty(YMmkvUtils.getString("DeviceId"))) {
        FingerprinterFactory.getInstance(YBastApp.yApp, Configuration(4))
            .getDeviceId { result ->
                var deviceId = result.deviceId
                val manufacturer = DeviceUtils.getManufacturer()
                deviceId += manufacturer.lowercase(Locale.getDefault())
                deviceId += DeviceUtils.getModel()
                val key = XMD5Utils.stringToMD5(deviceId)
                YMmkvUtils.set("DeviceId", key)
                YMmkvUtils.set("mmkv_fingerprint_d", result.deviceId)
                JuliangAnalytics.setFingerprint()
                callback.result(key)
                block(key)
            }
    } else {
        callback.result(YMmkvUtils.getString("DeviceId", ""))
        block(YMmkvUtils.getString("DeviceId", ""))
    }
}

/**
 * Uses the same derivation as initDeviceId without reading or writing MMKV.
 */
fun computeDeviceId(callback: XResult) {
    FingerprinterFactory.getInstance(YBastApp.yApp, Configuration(4))
        .getDeviceId { result ->
            var deviceId = result.deviceId
            val manufacturer = DeviceUtils.getManufacturer()
            deviceId += manufacturer.lowercase(Locale.getDefault())
            deviceId += DeviceUtils.getModel()
            val key = XMD5Utils.stringToMD5(deviceId)
            callback.result(key)
        }
}
