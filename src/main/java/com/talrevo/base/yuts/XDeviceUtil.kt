/*
 * Gathers device identifiers (device ID, Android ID, hashed IMEI, MAC address) and combines them
 * with app config and user values into two parameter maps. Each identifier getter checks its MMKV
 * key first and only asks the system while that key is empty, so the stored copy is what later
 * calls return. getChannelTag sends mostly MD5-hashed values, while getDeviceTrackRegiste sends
 * the raw stored values under other key names.
 */
package com.talrevo.base.yuts

import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import com.talrevo.base.YSky
import com.talrevo.base.data.YConfig
import com.talrevo.base.ext.XResult
import com.talrevo.base.ext.initDeviceId
import com.talrevo.base.ext.computeDeviceId
import com.talrevo.base.ext.isPhoneState
import com.talrevo.base.ybase.JuliangAnalytics
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.ybuts.DeviceUtils
import com.talrevo.base.ybuts.ObjectUtils
import com.talrevo.base.ybuts.StringUtils
import java.util.Locale

object XDeviceUtil {

    /**
     * Generation starts only while "DeviceId" is empty, and the value returned is read back from
     * the store with "" as default, not taken from the callback.
     */
    fun getDeviceId(): String {
        if (ObjectUtils.isEmpty(YMmkvUtils.getString("DeviceId"))) {
            initDeviceId(object : XResult {
                override fun result(deviceId: String) {
                    //安卓设置指纹
                    JuliangAnalytics.setFingerprint()
                }
            }) { it }
        }
        return YMmkvUtils.getString("DeviceId", "")
    }

    //指纹回调
    fun initFingerprinterId(callBack: XResult) {
        computeDeviceId(callBack)
    }

    fun getMd5Oaid(oaid: String): String {
        // An empty OAID gives "" rather than the hash of an empty string.
        return if (oaid.isEmpty()) {
            ""
        } else {
            XMD5Utils.stringToMD5(oaid)
        }
    }

    /**
     * 请勿修改或随意编码
     * 处理用户参数,项目需要的用户参数
     */
    fun getChannelTag(oaid: String): Map<String, Any?> {
        val tags = mutableMapOf<String, Any?>()
        tags["appSource"] = (YConfig.instance.getAppSource())
        tags["channel"] = (YConfig.instance.getChannel())
        tags["appver"] = (YConfig.instance.getVersion())
        //生成设备码 后台用
        tags["od"] = getMd5Oaid(oaid)
        // Only a null Android ID falls back to hashing the literal "android_id"; when getAndoidId
        // returns "", the hash of "" is sent.
        val azId = XMD5Utils.stringToMD5(getAndoidId() ?: "android_id")
        tags["azidm"] = azId//android_id 临时用做
        tags["azem"] = getAzem()//imei 临时用做
        tags["os"] = "0"
        // Read on the calling thread (any thread), so the map holds it when it is returned.
        tags["uua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)//"ua" "浏览器基础设置"

        tags["ts"] = System.currentTimeMillis()//当前时间毫秒数
        tags["ml"] = DeviceUtils.getModel()//手机的产品名
        tags["mc"] = XMD5Utils.stringToMD5(getMac())//手机的mac地址
        tags["muid"] = getDeviceId() //设备唯一指纹
        tags["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())//Build tag参数
        // The uid and fingerprint keys are left out entirely, not set to null, when their values
        // are null or empty.
        if (!YSky.getUserId().isNullOrEmpty()) {
            tags["uid"] = YSky.getUserId() //第三方用户ID
        }
        if (!YConfig.instance.getFigerprint().isNullOrEmpty()) {
            tags["fingerprint"] = YConfig.instance.getFigerprint()
        }
        tags["pkg"] = YSky.getPkg() //包名
        return tags
    }


    /**
     * 请勿修改或随意编码
     * 处理用户参数,项目需要的用户参数
     */
    fun getDeviceTrackRegiste(): Map<String, Any> {
        val tags = mutableMapOf<String, Any>()
        tags["oaid"] = YMmkvUtils.getString("rT8gVjhtUHNr2pvVPRmDqQ==", "")
        // Appending "" turns a null value into the text "null", so these entries are never null,
        // as the Any value type requires.
        tags["azid"] = getAndoidId() + ""
        tags["sn"] = Build.SERIAL + ""
        tags["imei"] = getAzem()
        tags["mac"] = getMac() + ""
        tags["ua"] = WebSettings.getDefaultUserAgent(YBastApp.yApp)//"ua" "浏览器基础设置"
        tags["brand"] = DeviceUtils.getManufacturer().lowercase(Locale.getDefault())//Build tag参数
        tags["model"] = Build.MODEL
        tags["type"] = "android"
        tags["fingerprint"] = getDeviceId()
        tags["app_source"] = YConfig.instance.getAppSource()   //appSource
        tags["channel"] = YConfig.instance.getChannel()             //渠道
        tags["platform"] = YConfig.instance.getPlatform()           //平台
        tags["fid"] = YSky.getRegisterId()                       //注册id
        tags["app_ver"] = YConfig.instance.getVersion()             //版本
        tags["os_ver"] = DeviceUtils.getSDKVersionCode()               //sdk版本
        tags["sm_id"] = YSky.getSMId()              //数美id
        return tags
    }

    /**
     * An empty system value is stored as the marker "default" so it is not looked up again, and
     * that marker comes back as "".
     */
    private fun getAndoidId(): String? {
        if (StringUtils.isEmpty(YMmkvUtils.getString("device_device_id"))) {
            val id =
                Settings.Secure.getString(
                    YBastApp.yApp.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            if (StringUtils.isEmpty(id)) {
                YMmkvUtils.set("device_device_id", "default")
            } else {
                YMmkvUtils.set("device_device_id", id)
            }
        }
        val id: String? = YMmkvUtils.getString("device_device_id")
        return if ("default" == id) "" else id
    }

    fun getAzem(): String {
        // The IMEI is read only while nothing is stored and isPhoneState holds; an empty IMEI
        // leaves the key unset, so the next call tries again.
        if (ObjectUtils.isEmpty(YMmkvUtils.getString("Imei")) && isPhoneState) {
            if (!XClientInfoUtils.getImei().isNullOrEmpty()) {
                YMmkvUtils.set("Imei", XMD5Utils.stringToMD5(XClientInfoUtils.getImei()))
            }
        }
        return YMmkvUtils.getString("Imei")
    }

    fun getMac(): String? {
        if (ObjectUtils.isEmpty(YMmkvUtils.getString("Mac"))) {
            val macAddress = DeviceUtils.getMacAddress()
            // The fixed address 02:00:00:00:00:00 and empty results are not stored, so later calls
            // ask again; a usable address is stored without colons in upper case, e.g.
            // "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6".
            if (macAddress != "02:00:00:00:00:00") {
                if (!macAddress.isNullOrEmpty()) {
                    YMmkvUtils.set("Mac", macAddress.replace(":", "").uppercase(Locale.getDefault()))
                }
            }
        }
        return YMmkvUtils.getString("Mac")
    }


}
