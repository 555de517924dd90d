/*
 * Wires a screen of buttons to tracking calls and ad requests through the library's entry points.
 * onCreate sets click handlers on bt_7, bt_4, bt_5, bt_14, bt_15, bt_16, bt_17 and bt_18; each
 * passes fixed values to a YSky tracking method and shows a toast. bt_6, bt_1, bt_2 and bt_3 each
 * build a LuckSource request for an interstitial, rewarded or native placement and then load it.
 * LuckHelper.init and its preload listener are set up inside onCreate, and one custom-settings map
 * is shared by all four ad requests. After wiring, onCreate starts three lookups whose callback
 * results are only logged: the device id, the track tags and a switch config.
 */
package com.talrevo.luck.main

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdPreloadListener
import com.anythink.publish.core.api.APExtraInfo
import com.talrevo.base.JLJZApi
import com.talrevo.base.YSky
import com.talrevo.base.ext.XResult
import com.talrevo.base.mode.GamePass
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.RechargeTypeId
import com.talrevo.base.mode.UserCashOut
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConsumption
import com.talrevo.base.mode.YLuckRelevantEntry
import com.talrevo.base.mode.YRecharge
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.base.yok.YSwitchCallBack
import com.talrevo.base.yok.YTrackTagCallBack
import com.talrevo.luck.R
import com.talrevo.luck.listener.OnInterstitialAdCallBack
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.talrevo.luck.listener.OnRewordAdCallBack
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.talrevo.luck.utils.LuckHelper
import org.json.JSONObject

/**
 * The activity keeps no fields. The settings map and every listener are locals of onCreate
 * captured by the click lambdas, so each new instance of the activity builds them again.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before any findViewById call below. Until the layout is inflated
        // those lookups return null, and calling setOnClickListener on the result would throw.
        setContentView(R.layout.activity_main)

        findViewById<View>(R.id.bt_7).setOnClickListener {
            // YRecharge takes the amount as the string "0.01" plus a RechargeTypeId, so this code
            // does no number formatting or currency conversion.
            val recharge = YRecharge("0.01", RechargeTypeId.ALIPAY)
            YSky.trackRecharge(recharge)
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_4).setOnClickListener {
            // tracConsumption is spelled as the YSky API declares it. The three "123" strings are
            // fixed and sent unchanged on every click.
            YSky.tracConsumption(YConsumption("0.01", "123", "123", "123"))
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_5).setOnClickListener {
            // UserCashOut gets the same "0.01" amount string as the recharge and consumption
            // buttons, followed by two fixed strings.
            YSky.trackUserCashOut(UserCashOut("0.01", "123", "123"))
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_14).setOnClickListener {
            // GamePass is the only tracked event here built from Int arguments (1 and 1) along
            // with a string.
            YSky.trackGamePass(GamePass(1, 1, "123"))
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_14).setOnClickListener {
            YSky.trackGamePass(GamePass(1, 1, "123"))
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_15).setOnClickListener {
            // trackUsageDuration takes no arguments, so any duration it reports is not supplied by
            // this activity.
            YSky.trackUsageDuration()
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_16).setOnClickListener {
            // The page name "page1" is a fixed string and does not depend on which screen is
            // actually visible.
            YSky.tracPageShow("page1")
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_17).setOnClickListener {
            // tracPageViewShow receives two fixed strings, a Chinese label and the method's own
            // name.
            YSky.tracPageViewShow("控件展示", "tracPageViewShow")
            ToastUtils.showLong("已发送")
        }
        findViewById<View>(R.id.bt_18).setOnClickListener {
            // tracPageViewClick takes three strings: "1", a target page name and a subview name.
            YSky.tracPageViewClick("1", "targetpage", "subview")
            ToastUtils.showLong("已发送")
        }
        // Click handlers only run after onCreate returns. That means LuckHelper.init always
        // finishes setting up before any LuckSource load below can start.
        LuckHelper.init(this, "YOUR_APP_ID", "YOUR_APP_KEY")
        // The preload listener is registered right after init. None of its five callbacks (load
        // success, load failure, finished, and the two high-price variants) takes any action, so
        // preload results are not shown on this screen.
        LuckHelper.setPreloadListener(object : APAdPreloadListener {
            override fun onAdLoadFail(p0: String?, p1: AdError?) {

            }

            override fun onAdLoadSuccess(p0: String?, p1: APExtraInfo?) {

            }

            override fun onFinished() {

            }

            override fun onHighPriceAdLoadFail(p0: String?, p1: String?, p2: AdError?) {

            }

            override fun onHighPriceAdLoadSuccess(p0: String?, p1: String?, p2: APExtraInfo?) {

            }

        })
        // This single MutableMap instance is captured by all four ad buttons and passed to each
        // builder through setCustomSetting. Every request therefore receives the same object, not
        // a new map per click.
        val map: MutableMap<String, Any> = mutableMapOf("channel" to "xxx")

        val placementTypes = mutableMapOf(
            "p648bee0019a75" to LuckTypeId.SPLASH,
            "p648bee00207ee" to LuckTypeId.REWARD,
        )

        // bt_6 requests the INSERT type for placement p648bee001d8f4 with only a YResultCallBack.
        // bt_1 uses the same type and placement but also registers an OnInterstitialAdCallBack.
        findViewById<View>(R.id.bt_6).setOnClickListener {
            // layoutParams.height is the requested size and can be a negative constant: -1 for
            // MATCH_PARENT or -2 for WRAP_CONTENT. height is the measured pixel height and reads 0
            // if fm has not been laid out yet. Logging both shows whether the container has real
            // space.
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            // sourceStatus is called before each of the four ad requests, and always before the
            // Builder is created.
            sourceStatus()
            // Builder takes the activity and a YBean that pairs a LuckTypeId with a placement id.
            // load is called on the object that builder() returns, so the chain must end with
            // builder() followed by load().
            LuckSource.Builder(this, YBean(LuckTypeId.INSERT, "p648bee001d8f4"))
                .setCustomSetting(map)
                .setYResultCallBack(object : YResultCallBack() {
                    override fun onRewardNoComplete(yatAdInfo: YATAdInfo?) {
                        // Each override calls super first, so the base class's handling still runs
                        // before the toast or log added here.
                        super.onRewardNoComplete(yatAdInfo)
                        ToastUtils.showLong("激励未发放")
                    }

                    override fun onAdLoadSuccess(luckId: String?, info: APExtraInfo) {
                        super.onAdLoadSuccess(luckId, info)
                        ToastUtils.showLong("已加载")
                    }

                    // onAdLoadFail adds nothing beyond super, so a failed load produces no toast
                    // on this screen.
                    override fun onAdLoadFail(luckId: String?, adError: AdError?) {
                        super.onAdLoadFail(luckId, adError)
                    }

                    override fun onRequest(luckId: String?) {
                        super.onRequest(luckId)
                        ToastUtils.showLong("开始请求")
                    }

                    // onClick receives the nullable YATAdInfo for the clicked ad. Here it only
                    // shows a toast after super, without reading that info.
                    override fun onClick(yatAdInfo: YATAdInfo?) {
                        super.onClick(yatAdInfo)
                        ToastUtils.showLong("展示失败")
                    }

                    // The six onAdSource hooks each receive a YATAdInfo, and the two Fail variants
                    // also get a YAdError. Here each one only calls super and writes a LogUtils.e
                    // line.
                    override fun onAdSourceBiddingAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFail(yatAdInfo: YATAdInfo?, error: YAdError?) {
                        super.onAdSourceBiddingFail(yatAdInfo, error)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceLoadFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFail(yatAdInfo: YATAdInfo?, yAdError: YAdError?) {
                        super.onAdSourceLoadFail(yatAdInfo, yAdError)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                })
                .builder()
                .load()
        }
        // bt_1 uses the same type and placement as bt_6. It also registers an interstitial
        // listener before the result callback, so show, click, close and video events raise their
        // own toasts.
        findViewById<View>(R.id.bt_1).setOnClickListener {
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")

            sourceStatus()
            LuckSource.Builder(this, YBean(LuckTypeId.INSERT, "p648bee001d8f4"))
                .setCustomSetting(map)
                .setAPInterstitialEventListener(object : OnInterstitialAdCallBack {
                    override fun onInterstitialAdShow(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdShow")
                    }

                    override fun onInterstitialAdClicked(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdClicked")
                    }

                    override fun onInterstitialAdClose(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdClose")
                    }

                    override fun onInterstitialAdVideoStart(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdVideoStart")
                    }

                    override fun onInterstitialAdVideoEnd(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdVideoEnd")
                    }

                    // The video error callback receives an AdError where the other five
                    // interstitial callbacks receive an ATAdInfo.
                    override fun onInterstitialAdVideoError(
                        luckId: String?,
                        adError: AdError?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onInterstitialAdVideoError")
                    }
                })
                .setYResultCallBack(object : YResultCallBack() {
                    override fun onRewardNoComplete(yatAdInfo: YATAdInfo?) {
                        super.onRewardNoComplete(yatAdInfo)
                        ToastUtils.showLong("激励未发放")
                    }

                    override fun onAdLoadSuccess(luckId: String?, info: APExtraInfo) {
                        super.onAdLoadSuccess(luckId, info)
                        ToastUtils.showLong("已加载")
                    }

                    override fun onAdLoadFail(luckId: String?, adError: AdError?) {
                        super.onAdLoadFail(luckId, adError)
                    }

                    override fun onRequest(luckId: String?) {
                        super.onRequest(luckId)
                        ToastUtils.showLong("开始请求")
                    }

                    override fun onClick(yatAdInfo: YATAdInfo?) {
                        super.onClick(yatAdInfo)
                        ToastUtils.showLong("展示失败")
                    }

                    override fun onAdSourceBiddingAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFail(yatAdInfo: YATAdInfo?, error: YAdError?) {
                        super.onAdSourceBiddingFail(yatAdInfo, error)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceLoadFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFail(yatAdInfo: YATAdInfo?, yAdError: YAdError?) {
                        super.onAdSourceLoadFail(yatAdInfo, yAdError)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                })
                .builder()
                .load()
        }
        // bt_2 asks for LuckTypeId.REWARD on placement p648bee00207ee, the id that placementTypes
        // also maps to REWARD.
        findViewById<View>(R.id.bt_2).setOnClickListener {
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            sourceStatus()
            LuckSource.Builder(this, YBean(LuckTypeId.REWARD, "p648bee00207ee"))
                .setCustomSetting(map)
                .setAPRewordEventListener(object : OnRewordAdCallBack {
                    override fun onRewardedVideoAdPlayStart(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onRewardedVideoAdPlayStart")
                    }

                    override fun onRewardedVideoAdPlayEnd(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onRewardedVideoAdPlayEnd")
                    }

                    override fun onRewardedVideoAdPlayFailed(
                        luckId: String?,
                        error: AdError?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onRewardedVideoAdPlayFailed")
                    }

                    override fun onRewardedVideoAdClosed(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onRewardedVideoAdClosed")
                    }

                    override fun onRewardedVideoAdPlayClicked(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onRewardedVideoAdPlayClicked")
                    }

                    // onReward is the rewarded listener's own reward event. onRewardNoComplete, on
                    // the result callback below, is the separate path for the case where the
                    // reward is not granted.
                    override fun onReward(luckId: String?, adInfo: ATAdInfo?, info: APExtraInfo?) {
                        ToastUtils.showLong("onReward")
                    }
                })
                .setYResultCallBack(object : YResultCallBack() {
                    // The result callback on bt_2 has the same body as the ones on bt_6, bt_1 and
                    // bt_3. A change meant for rewarded ads must be made here, not in those
                    // copies.
                    override fun onRewardNoComplete(yatAdInfo: YATAdInfo?) {
                        super.onRewardNoComplete(yatAdInfo)
                        ToastUtils.showLong("激励未发放")
                    }

                    override fun onAdLoadSuccess(luckId: String?, info: APExtraInfo) {
                        super.onAdLoadSuccess(luckId, info)
                        ToastUtils.showLong("已加载")
                    }

                    override fun onAdLoadFail(luckId: String?, adError: AdError?) {
                        super.onAdLoadFail(luckId, adError)
                    }

                    override fun onRequest(luckId: String?) {
                        super.onRequest(luckId)
                        ToastUtils.showLong("开始请求")
                    }

                    override fun onClick(yatAdInfo: YATAdInfo?) {
                        super.onClick(yatAdInfo)
                        ToastUtils.showLong("展示失败")
                    }

                    override fun onAdSourceBiddingAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFail(yatAdInfo: YATAdInfo?, error: YAdError?) {
                        super.onAdSourceBiddingFail(yatAdInfo, error)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceLoadFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFail(yatAdInfo: YATAdInfo?, yAdError: YAdError?) {
                        super.onAdSourceLoadFail(yatAdInfo, yAdError)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                })
                .builder()
                .load()
        }

        // The YBean here pairs LuckTypeId.NATIVE with the same placement id that bt_2 sends as
        // REWARD. The two requests differ by their LuckTypeId, not by placement id.
        findViewById<View>(R.id.bt_3).setOnClickListener {

            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).layoutParams.height)
            LogUtils.e("view寬高" + findViewById<View>(R.id.fm).height)
            ToastUtils.showLong("已发送")
            sourceStatus()
            // A native request: the native listener gets its events and the ad is placed into
            // R.id.fm by setViewGroup.
            LuckSource.Builder(this, YBean(LuckTypeId.NATIVE, "p648bee00207ee"))
                .setCustomSetting(map)
                .setAPNativeEventListener(object : OnNativeAdCallBack {
                    // OnNativeAdCallBack has six methods. Three receive ad info, while the three
                    // video methods receive only the luckId, plus an Int for progress.
                    override fun onAdImpressed(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onAdImpressed")
                    }

                    override fun onAdClicked(
                        luckId: String?,
                        adInfo: ATAdInfo?,
                        info: APExtraInfo?
                    ) {
                        ToastUtils.showLong("onAdClicked")
                    }

                    override fun onAdClose(luckId: String?, adInfo: ATAdInfo?, info: APExtraInfo?) {
                        ToastUtils.showLong("onAdClicked")
                    }

                    override fun onAdVideoStart(luckId: String?) {
                        ToastUtils.showLong("onAdVideoStart")
                    }

                    override fun onAdVideoEnd(luckId: String?) {
                        ToastUtils.showLong("onAdVideoEnd")
                    }

                    // progress is not read, and showLong runs on every progress call. Each
                    // progress update shows a toast.
                    override fun onAdVideoProgress(luckId: String?, progress: Int) {
                        ToastUtils.showLong("onAdVideoProgress")
                    }

                })
                .setViewGroup(findViewById<ViewGroup>(R.id.fm))
                .setYResultCallBack(object : YResultCallBack() {
                    // This result callback is attached after setViewGroup, so the native request
                    // carries its listener, its container and this callback when builder() is
                    // called.
                    override fun onRewardNoComplete(yatAdInfo: YATAdInfo?) {
                        super.onRewardNoComplete(yatAdInfo)
                        ToastUtils.showLong("激励未发放")
                    }

                    override fun onAdLoadSuccess(luckId: String?, info: APExtraInfo) {
                        super.onAdLoadSuccess(luckId, info)
                        ToastUtils.showLong("已加载")
                    }

                    override fun onAdLoadFail(luckId: String?, adError: AdError?) {
                        super.onAdLoadFail(luckId, adError)
                    }

                    override fun onRequest(luckId: String?) {
                        super.onRequest(luckId)
                        ToastUtils.showLong("开始请求")
                    }

                    override fun onClick(yatAdInfo: YATAdInfo?) {
                        super.onClick(yatAdInfo)
                        ToastUtils.showLong("展示失败")
                    }

                    override fun onAdSourceBiddingAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceBiddingFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceBiddingFail(yatAdInfo: YATAdInfo?, error: YAdError?) {
                        super.onAdSourceBiddingFail(yatAdInfo, error)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceAttempt(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceAttempt(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFilled(yatAdInfo: YATAdInfo?) {
                        super.onAdSourceLoadFilled(yatAdInfo)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                    override fun onAdSourceLoadFail(yatAdInfo: YATAdInfo?, yAdError: YAdError?) {
                        super.onAdSourceLoadFail(yatAdInfo, yAdError)
                        LogUtils.e("onAdSourceBiddingAttempt")
                    }

                })

                .builder()
                .load()
        }
        // These three calls start after every click listener is wired. Nothing in onCreate reads
        // their results, which arrive only through their callbacks.
        logDeviceId()
        getTag()
        getConfig()
    }

    /**
     * initDeviceId receives the Application, not the activity. The id is delivered to
     * XResult.result and written with Log.e under the tag oaid, not through LogUtils.
     */
    fun logDeviceId() {
        YSky.initDeviceId(application, object : XResult {
            override fun result(deviceId: String) {
                Log.e("oaid", deviceId)
            }
        })
    }

    /**
     * Asks the JLJZApi singleton for the switch config, passing the Application, three fixed
     * strings and the Int 1. The outcome arrives in success or error on the YSwitchCallBack.
     */
    fun getConfig() {
        JLJZApi.getInstance().reqYSwitch(
            application,
            "pazl",
            "ssl",
            "4.5.1",
            1,
            object : YSwitchCallBack {
                override fun success(config: YLuckRelevantEntry?) {
                    LogUtils.e("success")
                    // config is nullable, and apply runs only when it is non-null. Inside,
                    // channelSwitchReview is read from config and logged only if it is also
                    // non-null. A null config logs one line; a config whose channelSwitchReview is
                    // null logs two.
                    config?.apply {
                        LogUtils.e("success${this}")
                        channelSwitchReview?.apply {
                            LogUtils.e("success${channelSwitchReview}")
                        }
                    }
                }

                override fun error() {
                    LogUtils.e("success")
                }
            })
    }

    fun getTag() {
        // getTrackTags takes only a callback, so the tags it returns depend on no arguments from
        // this activity.
        JLJZApi.getInstance().getTrackTags(object : YTrackTagCallBack {
            // tags is nullable, and a string template renders null as the text "null". A null
            // result therefore logs successnull instead of throwing.
            override fun success(tags: JSONObject?) {
                LogUtils.e("success${tags}")
            }

            override fun error(m: String) {
                LogUtils.e("error")
            }
        })
    }

    private fun sourceStatus() {
    }
}
