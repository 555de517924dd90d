package com.talrevo.base

import android.content.Context
import com.talrevo.base.data.YConfig
import com.talrevo.base.ext.XCallback
import com.talrevo.base.ext.XResult
import com.talrevo.base.mode.GamePass
import com.talrevo.base.mode.UserCashOut
import com.talrevo.base.mode.YAdInfos
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.mode.YConsumption
import com.talrevo.base.mode.YRecharge
import com.talrevo.base.ywall.EventParams
import com.talrevo.base.yok.YOk
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.XAESEncrypt
import com.talrevo.base.yuts.XDeviceUtil
import com.talrevo.base.yuts.YMmkvUtils
import org.json.JSONObject

/**
 * The SDK's entry point: start-up, the stored ids and the business events, over YConfig.
 */
object YSky {
    /**
     * Returns whatever YConfig.setConfig returns, so callers see that result unchanged.
     */
    @JvmStatic
    fun init(configs: YConfigs, callback: XCallback) = YConfig.instance.setConfig(configs, callback)

    /**
     * Registers this device with the server, stores the ids that come back and hands them on.
     */
    @JvmStatic
    fun deviceYActive(callback: XCallback) {
        // The body is built on YOk's worker thread, so device data is never read on the caller's
        // thread.
        YOk.post("ysky/device/active", { XDeviceUtil.getDeviceTrackRegiste() }) { data, error ->
            if (data is JSONObject) {
                // Only non-empty values are stored, so a reply that lacks a key keeps the id
                // stored earlier.
                for (key in arrayOf("fid", "aid", "adxId", "platform")) {
                    data.optString(key).takeIf { it.isNotEmpty() }?.let { YMmkvUtils.set(key, it) }
                }
                // Both callbacks run on YOk's worker thread, not the main thread.
                callback.successful(data)
            } else {
                // A 200 reply whose data is not an object carries no error text, so the callback
                // gets "".
                callback.error(error ?: "")
            }
        }
    }

    @JvmStatic
    fun decode(value: String?): String? = value?.let { XAESEncrypt.decode(it) }

    @JvmStatic
    fun findXBeanByPositionId(positionId: String?): YBean? = YConfig.instance.findXBeanByPositionId(positionId ?: "")

    @JvmStatic
    fun initDeviceId(context: Context, callback: XResult) = com.talrevo.base.ext.initDeviceId(callback)

    @JvmStatic
    fun isAdPlan(callBack: YOkCallBack) = YConfig.instance.isAdPlan(callBack)

    @JvmStatic
    fun getSMId() = YConfig.instance.getSMId()

    @JvmStatic
    fun getOaid() = YConfig.instance.getOAID()

    @JvmStatic
    fun getAdPlan() = YConfig.instance.getAdPlay()

    @JvmStatic
    fun getCnl() = YConfig.instance.getChannel()

    @JvmStatic
    fun getAppSource() = YConfig.instance.getAppSource()

    @JvmStatic
    fun getFingerprint() = YConfig.instance.getFigerprint()

    @JvmStatic
    fun getRegisterId() = YConfig.instance.getRegisterId()

    /** The risk SDK hands YConfig.initTD no device token, so there is none to give. */
    @JvmStatic
    fun getTdId(): String = ""

    @JvmStatic
    fun getVersion() = YConfig.instance.getVersion()

    @JvmStatic
    fun getPkg() = YConfig.instance.getPackage()

    @JvmStatic
    fun getAdPlatformId() = YConfig.instance.getAdPlatformId()

    @JvmStatic
    fun getAdXId() = YConfig.instance.getAdXId()

    @JvmStatic
    fun getUserId(): String? = YConfig.instance.getUserId()

    /** The version name of the package that carries the SDK. */
    @JvmStatic
    fun getSDK_Version(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getEnv() = YConfig.instance.getEnv()

    @JvmStatic
    fun isLogDebug() = YConfig.instance.isLogDebug()

    @JvmStatic
    fun getFirstEcpm() = YConfig.instance.getFirstEcpm()

    @JvmStatic
    fun setFirstEcpm(ecpm: Double) = YConfig.instance.setFirstEcpm(ecpm)

    @JvmStatic
    fun isBlacklist() = YConfig.instance.getBlackList()

    @JvmStatic
    fun setBlacklist(black: Boolean) = YConfig.instance.setBlackList(black)

    /**
     * The format goes as its code and ecpm as Double text, e.g. REWARD with 1.5 gives "5" and
     * "1.5".
     */
    @JvmStatic
    fun trackAdShowSuccess(info: YAdInfos) = track(
        "ad_show", info.luckId, info.luckTypeId.code.toString(), info.ecpm.toString(), info.networkFirmId, info.adPlacementName
    )

    /**
     * The type goes by enum name, "ALIPAY" or "WECHAT".
     */
    @JvmStatic
    fun trackRecharge(recharge: YRecharge) = track("recharge", recharge.amount, recharge.rechargeTypeId.name)

    @JvmStatic
    fun tracConsumption(consumption: YConsumption) = track(
        "consumption", consumption.amount, consumption.orderId, consumption.goodsId, consumption.goodsName
    )

    @JvmStatic
    fun trackUserCashOut(cashOut: UserCashOut) = track("cash_out", cashOut.amount, cashOut.orderId, cashOut.account)

    @JvmStatic
    fun trackGamePass(gamePass: GamePass) =
        track("game_pass", gamePass.level.toString(), gamePass.state.toString(), gamePass.gameId)

    /**
     * The duration goes as its decimal text.
     */
    @JvmStatic
    fun trackUsageDuration() = track("usage_duration", Analytics.usageDuration().toString())

    @JvmStatic
    fun tracPageShow(page: String) = track("page_show", page)

    @JvmStatic
    fun tracPageViewShow(view: String, page: String) = track("page_view_show", view, page)

    @JvmStatic
    fun tracPageViewClick(view: String, targetPage: String, subView: String) =
        track("page_view_click", view, targetPage, subView)

    /**
     * Extras fill extra1 to extra5 in order; a sixth would throw IndexOutOfBoundsException, so no
     * event may pass more than five.
     */
    private fun track(eventId: String, vararg extras: String) {
        val builder = EventParams.Builder().setEventId(eventId)
        val setters = listOf(builder::setExtra1, builder::setExtra2, builder::setExtra3, builder::setExtra4, builder::setExtra5)
        extras.forEachIndexed { i, value -> setters[i](value) }
        Analytics.track(builder.build())
    }
}
