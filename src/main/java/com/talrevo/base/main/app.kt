/*
 * Application subclass that configures and starts the YSky SDK in onCreate, then asks whether the
 * install is tied to an ad plan. All configuration fields are set on one YConfigs object before
 * YSky.init receives it. The success callback logs identifiers read back from YSky, such as the
 * OAID, fingerprint, registration id and versions.
 */
package com.talrevo.base.main

import android.app.Application
import android.content.Context
import com.talrevo.base.YSky
import com.talrevo.base.ext.XCallback
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.yok.YOkCallBack
import org.json.JSONObject

class app : Application() {
    override fun onCreate() {
        super.onCreate()
        initJLConfig()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }


    /**
     * Every field must be assigned before YSky.init runs, because init receives this configured
     * object.
     */
    private fun initJLConfig() {
        val configs = YConfigs(this,"test2")
        configs.appPackage = this.packageName
        configs.appVersion = "1.0.2"
        configs.appChannel = "xxl"
        configs.userId = "userId"

        configs.smKey = "YOUR_SM_PUBLIC_KEY"
        configs.tDappKey = "YOUR_TD_APP_KEY"
        configs.tDappName = "cucumber_and"
        configs.tdPartnerCode = "YOUR_TD_PARTNER_CODE"
        configs.env = 2
        configs.logDebug = true
        configs.buglyAppId = "YOUR_BUGLY_APP_ID"
        YSky.init(configs, object : XCallback {
            // These getters are read only inside successful, after init has reported a
            // registration result.
            override fun successful(registerId: JSONObject) {
                LogUtils.e("registerId： $registerId")
                LogUtils.e("数盟ID： " + YSky.getSMId())
                LogUtils.e("OAID： " + YSky.getOaid())
                LogUtils.e("ADID： " + YSky.getAdPlan())
                LogUtils.e("渠道ID： " + YSky.getCnl())
                LogUtils.e("SourceID： " + YSky.getAppSource())
                LogUtils.e("指纹ID： " + YSky.getFingerprint())
                LogUtils.e("注册ID： " + YSky.getRegisterId())
                LogUtils.e("同盾ID： " + YSky.getTdId())
                LogUtils.e("APP版本： " + YSky.getVersion())
                LogUtils.e("SDK版本： " + YSky.getSDK_Version(applicationContext))
            }

            // Initialization errors are ignored.
            override fun error(info: String) {

            }
        })

        // Runs right after init returns, without waiting for the init callback. Both callback
        // methods are empty.
        YSky.isAdPlan(object : YOkCallBack() {
            override fun error() {

            }

            override fun finish() {
            }
        })

    }


}
