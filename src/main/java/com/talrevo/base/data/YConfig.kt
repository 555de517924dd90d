/*
 * Records the host app's settings in MMKV, starts four setup steps and then reads those settings
 * back. The four steps are the device ID, the Main query ID, TDRisk and OAID. Each step sets its
 * own flag on the shared singleton and calls next. next moves on to Analytics.initSdk and
 * YSky.deviceYActive only after all four flags are true, so the order in which the steps finish
 * does not matter. setConfig has to run before the getters, because they read back the values it
 * stores.
 */
package com.talrevo.base.data

import android.text.TextUtils
import cn.shuzilm.core.Main
import cn.zenbedex.mobrisk.TDRisk
import com.sdk.jumeng.bugly.BugLyUtils
import com.talrevo.base.Analytics
import com.talrevo.base.JLJZConstant
import com.talrevo.base.YSky
import com.talrevo.base.ext.XCallback
import com.talrevo.base.ext.XResult
import com.talrevo.base.ext.initDeviceId
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.oaid.MSAUtils
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.ybuts.StringUtils
import com.talrevo.base.yok.YOk
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils
import com.tencent.mmkv.MMKV
import java.io.ObjectStreamException
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

/**
 * Singleton: the constructor is private, so the only instance comes from the companion's lazy
 * instance.
 */
class YConfig private constructor() {
    /**
     * Readiness flags for next. isDevice and isOAid turn true only on a result. isSM and isTD also
     * turn true when their step is skipped.
     */
    var isDevice: Boolean = false
    var isTD: Boolean = false
    var isSM: Boolean = false
    var isOAid: Boolean = false

    // readResolve，防止单例对象在反序列化时重新生成对象
    @Throws(ObjectStreamException::class)
    private fun readResolve(): Any {
        return instance
    }

    /**
     * Null config fields are stored as defaults: "" for text, 0 for platform and type, 1 for env
     * and false for logDebug. The getters below therefore see these defaults, not missing values.
     */
    fun setConfig(config: YConfigs, callback: XCallback) {
        // MMKV is initialised before the stored values and the setup steps below.
        MMKV.initialize(config.application)
        YMmkvUtils.set("app_source", config.appSource ?: "")
        YMmkvUtils.set("app_platform", config.platform ?: 0)
        YMmkvUtils.set("app_package", config.appPackage ?: "")
        YMmkvUtils.set("app_type", config.appType ?: 0)
        YMmkvUtils.set("app_channel", config.appChannel ?: "")
        YMmkvUtils.set("app_version", config.appVersion ?: "")
        YMmkvUtils.set("app_user_id", config.userId ?: "")
        YMmkvUtils.set("app_env", config.env ?: 1)
        YMmkvUtils.set("app_is_log_debug", config.logDebug ?: false)
        YMmkvUtils.set("app_clazz_name", config.clazzName ?: "")
        YMmkvUtils.set("device_black_app_type", config.blackAppType ?: "")
        YBastApp.initApp(config.application)
        // Crash reporting starts only when a buglyAppId is given; otherwise it is skipped.
        if (!TextUtils.isEmpty(config.buglyAppId)) {
            LogUtils.e("bugly初始化")
            BugLyUtils.getInstance().initBugLy(config.application, config.buglyAppId)
        }
        LogUtils.d("SDKInit")
        // The four steps start one after another, but their callbacks may arrive at any time. Each
        // one ends by calling next, and whichever finishes last passes the flag check.
        initDevice(config, callback);
        initSm(config, callback);
        initTD(config, callback);
        initOaid(config, callback)
    }

    /**
     * Gate on all four flags. For example, if TD, SM and the device ID are done but OAID is still
     * pending, this returns without doing anything; the later call from the OAID callback passes.
     */
    fun next(config: YConfigs, callback: XCallback) {
        if (isDevice && isTD && isSM && isOAid) {
            Analytics.initSdk(config.getApplication(), config.getUnit())
            YSky.deviceYActive(callback)
        }
    }

    /**
     * There is no error path here, so isDevice stays false until initDeviceId reports a result.
     */
    fun initDevice(config: YConfigs, callback: XCallback) {
        LogUtils.d("指纹ID开始初始化")
        initDeviceId(object : XResult {
            override fun result(deviceId: String) {
                LogUtils.d("指纹ID开始初始化成功$deviceId")
                isDevice = true
                next(config, callback)
            }
        })

    }

    fun initOaid(config: YConfigs, callback: XCallback) {
        // A cached OAID counts as done straight away, and MSAUtils is not queried.
        if (!StringUtils.isEmpty(YSky.getOaid())) {
            LogUtils.d("OAID有缓存=" + YSky.getOaid())
            isOAid = true
            next(config, callback)
            return
        }
        LogUtils.d("OAID开始初始化")
        MSAUtils.getInstance().init(config.getApplication()) { oaidValue ->
            LogUtils.d("OAID= $oaidValue")
            // An empty OAID sends an error to the callback and leaves isOAid false. After that,
            // next cannot pass during this setup run.
            if (StringUtils.isEmpty(oaidValue)) {
                LogUtils.d("OAID初始化失败")
                callback.error("OAID初始化失败")
            } else {
                isOAid = true
                // The OAID is stored under the same key that getOAID and setOAID use.
                YMmkvUtils.set("rT8gVjhtUHNr2pvVPRmDqQ==", oaidValue)
                next(config, callback)
            }
        }
    }

    fun initSm(config: YConfigs, callback: XCallback) {
        // A missing smKey is treated as finished, so this step does not block next.
        if (StringUtils.isEmpty(config.smKey)) {
            LogUtils.d("数盟key为空,数盟初始化失败")
            isSM = true
            next(config, callback)
            return
        }
        LogUtils.d("数盟开始初始化")
        Main.init(config.getApplication(), config.smKey)
        Main.getQueryID(
            config.getApplication(),
            "channel",
            "message",
            1
        ) { id ->
            if (!StringUtils.isEmpty(id)) {
                // getSMId reads this key back.
                YMmkvUtils.set("mmkv_fingerprint_sm", id)
                JLJZConstant.getInstance().sm_init = true
                LogUtils.d("数盟初始化 ID id=: ${id}")
            } else {
                LogUtils.d("数盟初始化失败")
            }
            // The flag is set whether or not an ID came back, so an empty ID still lets setup go
            // on.
            isSM = true
            next(config, callback)
        }
    }

    fun initTD(config: YConfigs, callback: XCallback) {
        LogUtils.d("同盾开始初始化")
        // If the key, name or partner code is empty, TDRisk is skipped but still marked done.
        if (StringUtils.isEmpty(config.getTDappKey()) || StringUtils.isEmpty(config.getTDappName())
            || StringUtils.isEmpty(config.getTDPartnerCode())
        ) {
            LogUtils.d("同盾参数缺失,同盾初始化失败")
            isTD = true
            next(config, callback)
            return
        }
        val tdriskBuilder = TDRisk.Builder().partnerCode(config.getTDPartnerCode())
            .appName(config.getTDappName())
            .appKey(config.getTDappKey())
            .country(TDRisk.COUNTRY_CN)
        // This runs synchronously, so the flag and next follow right after it.
        TDRisk.initWithOptions(config.getApplication(), tdriskBuilder)
        JLJZConstant.getInstance().td_init = true
        LogUtils.d("同盾初始化完成")
        isTD = true
        next(config, callback)
    }

    /**
     * True only when source, package, channel and version are all non-empty. Because null config
     * fields are stored as "", a config missing any of these makes this false.
     */
    fun exitConfig(): Boolean {
        if (!TextUtils.isEmpty(getAppSource()) && !TextUtils.isEmpty(getPackage())
            && !TextUtils.isEmpty(getChannel())
            && !TextUtils.isEmpty(getVersion())
        ) return true
        return false
    }

    fun getAppSource(): String {
        return YMmkvUtils.getString("app_source")
    }

    fun getPackage(): String {
        return YMmkvUtils.getString("app_package")
    }

    fun getClazzName(): String {
        return YMmkvUtils.getString("app_clazz_name")
    }

    fun getType(): Int {
        return YMmkvUtils.getInt("app_type")
    }

    fun getPlatform(): Int {
        return YMmkvUtils.getInt("app_platform")
    }

    fun getChannel(): String {
        return YMmkvUtils.getString("app_channel")
    }

    fun getVersion(): String {
        return YMmkvUtils.getString("app_version")
    }

    fun getImeiMd5(): String {
        return YMmkvUtils.getString("Imei")
    }

    /**
     * Overwrites the user ID that setConfig stored, then tells Analytics to update it.
     */
    fun setUid(uid: String) {
        YMmkvUtils.set("app_user_id", uid)
        Analytics.updateUserId()
    }

    fun getEnv(): Int {
        // The default of 1 matches the default setConfig stores for a null env.
        return YMmkvUtils.getInt("app_env", 1)
    }

    fun isLogDebug(): Boolean {
        return YMmkvUtils.getBoolean("app_is_log_debug")
    }

    fun getIsShow(): Boolean {
        // The default value is the same as the value it is compared with. So this returns true
        // when the key was never stored, and false only when a different int was saved.
        return YMmkvUtils.getInt(
            "isshow_sum_switch",
            com.talrevo.base.ext.decode("U1Nf9MTBe0yJ5K7DdZf/7g==").toInt()
        ) == com.talrevo.base.ext.decode("U1Nf9MTBe0yJ5K7DdZf/7g==").toInt()
    }

    /**
     * 通过id获取配置
     */
    fun findXBeanByPositionId(positionId: String): YBean? {
        // The lookup runs through YDetailHelper, which may load the list from MMKV or from the
        // local JSON source first.
        return YDetailHelper.findXBeanByPositionId(positionId)
    }

    fun getOAID(): String {
        return YMmkvUtils.getString("rT8gVjhtUHNr2pvVPRmDqQ==")
    }

    fun getRegisterId(): String {
        return YMmkvUtils.getString("fid")
    }

    fun getSMId(): String {
        return YMmkvUtils.getString("mmkv_fingerprint_sm")
    }

    fun getAdPlay(): String {
        return YMmkvUtils.getString("aid")
    }

    fun getAdXId(): String {
        return YMmkvUtils.getString("adxId")
    }

    fun getAdPlatformId(): String {
        return YMmkvUtils.getString("platform")
    }

    fun getLuckId(apName: String?): String? {
        // The lookup goes through YSky rather than YDetailHelper. When no bean matches, the result
        // is "" rather than null.
        val xBean = YSky.findXBeanByPositionId(apName)
        if (xBean != null) {
            return xBean.luckId
        }
        return ""
    }

    fun getBlackList(): Boolean {
        return YMmkvUtils.getBoolean("blackList", false)
    }

    fun setBlackList(black: Boolean) {
        YMmkvUtils.set("blackList", black)
    }

    fun getFirstEcpm(): Double {
        return YMmkvUtils.getDouble("firstEcpm")
    }

    fun setFirstEcpm(ecpm: Double) {
        YMmkvUtils.set("firstEcpm", ecpm)
    }

    fun isAdPlan(call: YOkCallBack) {
        // The 0 is passed through to YOk.isAdPlan unchanged.
        YOk.isAdPlan(call, 0)
    }

    fun getUserId():String{
        return YMmkvUtils.getString("app_user_id")
    }

    fun setOAID(oaid: String) {
        YMmkvUtils.set("rT8gVjhtUHNr2pvVPRmDqQ==", oaid)
    }

    fun getFigerprint(): String {
        return YMmkvUtils.getString("DeviceId", "")
    }

    fun initAdPlay() {
        //第一次时 记录时间 和 判断app是否安装天数
        if (YMmkvUtils.getLong("key_track_registe_time", 0L) == 0L) {
            YMmkvUtils.set("key_track_registe_time", System.currentTimeMillis())
        }
        // The window is 1000*60*60*24*3 = 259,200,000 ms, which is three days. While "aid" is
        // empty and that much time has not passed since the first run, every call asks
        // YOk.getAdPlay again.
        if (StringUtils.isEmpty(YMmkvUtils.getString("aid")) && System.currentTimeMillis() < YMmkvUtils.getLong(
                "key_track_registe_time", 0L
            ) + 1000 * 60 * 60 * 24 * 3
        ) {
            //如果aid没有获取到 且自打开app记录的天数小于3天 重新走一次上报
            YOk.getAdPlay()
        }
    }

     fun decode(value: String?): String? = YSky.decode(value)

    companion object {
        //单例
        @JvmStatic
        val instance: YConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { YConfig() }
    }

}
