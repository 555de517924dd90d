/*
 * Wraps the analytics SDK behind a lazily created singleton. One initialization call builds the
 * SDK instance, turns on automatic collection of install, start, end, page-view, click and crash
 * events, and logs in with the account id. Every reporting method takes a JSON string, parses it,
 * and forwards it to the SDK only once the instance exists; otherwise it logs and returns. Each
 * tracked event first sends user properties and replaces super properties from the shared
 * JMConstant state, so both are current when the event goes out. The remaining public methods
 * build property objects for lifecycle, consent, feedback, ad mediation and withdrawal events and
 * route them through that same tracking path.
 */
package com.sdk.jumeng.thinking;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDUpdatableEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;
import com.talrevo.base.mode.YATAdInfo;
import com.talrevo.base.mode.YAdError;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JuMengSDKAPP;
import com.sdk.jumeng.entity.JMAdItem;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.topon.NetworkFirmIDTable;
import com.sdk.jumeng.url.UrlManage;
import com.sdk.jumeng.utils.Arith;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.SPUtils;
import com.sdk.jumeng.utils.TimeUtils;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.json.JSONObjectUtils;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDKUtils {
    public static final String TAG = "ThinkingAnalyticsSDKUtils";
    /**
     * Lazily created by getInstance. The nested calls in setUser, setSP and setTotalDurationTime
     * go back through getInstance, so they reach this same object.
     */
    private static ThinkingAnalyticsSDKUtils thinkingAnalyticsSDKUtils;
    /**
     * Null until initThinkingDataSDK succeeds. Every reporting method checks it and only logs
     * while it is still null, so events raised before initialization are dropped, not queued.
     */
    private ThinkingAnalyticsSDK SSInstance = null;
    /**
     * Set just before the SDK instance is created. It stays false when the argument check fails,
     * so a later call with a non-empty id and URL can still initialize.
     */
    public boolean initStarted = false;

    // 加锁获取单例
    public static ThinkingAnalyticsSDKUtils getInstance() {
        // Locking on the class object makes the null check and the creation one step, so two
        // threads calling at the same time cannot each build a separate instance.
        synchronized (ThinkingAnalyticsSDKUtils.class) {
            if (thinkingAnalyticsSDKUtils == null) {
                thinkingAnalyticsSDKUtils = new ThinkingAnalyticsSDKUtils();
            }
            return thinkingAnalyticsSDKUtils;
        }
    }

    /**
     * 初始化 数数sdk
     */
    public void initThinkingDataSDK(Context context, String applicationID, String ss_url) {
        // The guards run in this order: an existing instance, then empty arguments, then the
        // started flag. A call with an empty id or URL returns before the flag is set.
        if (SSInstance != null) {
            JMLog.e(TAG + " 请勿重复初始化 数数");
            return;
        }
        if (TextUtils.isEmpty(applicationID) || TextUtils.isEmpty(ss_url)) {
            JMLog.e(TAG + " 初始化 数数 失败参数不全");
            return;
        }
        if (initStarted) {
            JMLog.e(TAG + " 请勿重复初始化 数数");
            return;
        } else {
            initStarted = true;
        }
        // The SDK instance is built from a config holding the app id and the reporting server URL.
        SSInstance = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(context, applicationID, ss_url));
        // 开启自动采集事件

        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL); //激活
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START); //打开
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);//关闭
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN); //页面浏览
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK); //控件点击
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH); //应用崩溃
        ThinkingAnalyticsSDK.sharedInstance(context, applicationID).enableAutoTrack(eventTypeList);
        // Login comes last because it needs the instance; calling setLogin before this point would
        // only log an error.
        setLogin(JMConstant.getInstance().getSm_id());
    }

    /**
     * 登陆
     */
    public void setLogin(String distinct_id) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        // The distinct id is the given id with the app-source value appended; for example, id u1
        // with source s becomes u1s. setUser and setSP build account_id the same way from sm_id,
        // so on the init path the login id and that property match.
        SSInstance.login(String.format("%s%s", distinct_id, SDKKey.app_Source.getParams()));
    }

    /**
     * 设置公共事件属性
     */
    public void setSuperProperties(String trackData) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        // Parsing is left to JSONObjectUtils. A null result means the string could not be used as
        // an object, and nothing is sent.
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.e(TAG + "/setSuperProperties 转化失败  JSONObjectUtils.objectToJsonObject(json)");
            return;
        }
        // The SDK attaches super properties to events tracked after this call, which is why
        // setTrack calls setSP before track.
        SSInstance.setSuperProperties(trackJSONObject);
    }

    /**
     * userSet是设置用户属性，若果已存在，则覆盖掉原属性
     */
    public void setUserSet(String trackData) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.e(TAG + "/setUserSet 转化失败  JSONObjectUtils.objectToJsonObject(json)");
            return;
        }
        // setUser feeds this on every tracked event, so the profile is rewritten with the current
        // snapshot each time.
        SSInstance.user_set(trackJSONObject);
    }

    /**
     * 用户数字属性累加
     * <p>
     * userAdd 是累加数值 ，类型 必须是number类型，否则数据无效。
     */
    public void setUserAdd(String trackData) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.e(TAG + "/setUserSet 转化失败  JSONObjectUtils.objectToJsonObject(json)");
            return;
        }
        // setTotalDurationTime relies on this path to add to a running total rather than replace
        // it.
        SSInstance.user_add(trackJSONObject);
    }

    /**
     * 设置用户属性 — user_setOnce
     * 如果该属性的用户未设置，会设置该属性的内容，若已经有内容，则忽略本次设置。
     */
    public void setUserOnce(String trackData) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.e(TAG + "/setUserSet 转化失败  JSONObjectUtils.objectToJsonObject(json)");
            return;
        }
        SSInstance.user_setOnce(trackJSONObject);
    }

    /**
     * 统一事件日志数据采集接口
     */
    public void setTrack(String eventName, String trackData) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        // An unparseable payload drops the whole event, including the user and super property
        // refresh below, and is logged at debug level, unlike the other setters.
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.d(TAG + "/setTrack 转化失败  JSONObjectUtils.objectToJsonObject(json)" + trackData);
            return;
        }
        // Order matters here. User properties are sent and super properties are replaced from the
        // current JMConstant state before the event, so the event carries the latest counters,
        // averages and timestamps.
        setUser(eventName);
        setSP(eventName);
        JMLog.e(eventName + "* setTrack ----> " + trackJSONObject.toString());
        SSInstance.track(eventName, trackJSONObject);
    }

    /**
     * 事件可更新的日志数据采集接口
     */
    public void setTrackTDUpdatableEvent(String eventName, String trackData, String ss_id) {
        if (SSInstance == null) {
            JMLog.e(TAG + "/暂未实例化 数数");
            return;
        }
        // Same pipeline as setTrack, including the property refresh; only the final track call
        // differs.
        JSONObject trackJSONObject = JSONObjectUtils.jsonToJsonObject(trackData);
        if (trackJSONObject == null) {
            JMLog.d(TAG + "/setTrack 转化失败  JSONObjectUtils.objectToJsonObject(json)" + trackData);
            return;
        }
        setUser(eventName);
        setSP(eventName);
        JMLog.e(eventName + "* setTrackTDUpdatableEvent ----> " + trackJSONObject.toString());
        // The event id ss_id ties this report to earlier ones with the same id, so the SDK treats
        // a later report as an update of that event rather than a new one.
        SSInstance.track(new TDUpdatableEvent(eventName, trackJSONObject, ss_id));
    }

    /**
     * 埋点 — 用户属性事件接口
     */
    public void setUser(String eventName) {
        // Builds a fresh profile snapshot on every tracked event; the eventName argument does not
        // enter it. A JSONException stops filling at the failing key, but whatever was put so far
        // is still sent.
        JSONObject trackJSONObject = new JSONObject();
        try {
            trackJSONObject.put("account_id", String.format("%s%s", JMConstant.getInstance().sm_id, SDKKey.app_Source.getParams()));
            trackJSONObject.put("jm_user_id", String.valueOf(JMConstant.getInstance().getUserId()));
            trackJSONObject.put("applications_id", SDKKey.app_Source.getParams());
            trackJSONObject.put("app_name", JMConstant.getInstance().getPackageName());
            trackJSONObject.put("product_name", SDKKey.app_product_name.getParams());
            trackJSONObject.put("applications_name", JMConstant.getInstance().getAppPackage());
            // jm_register_time is omitted while the account creation time is empty, so no date is
            // formatted from an empty value.
            if (!TextUtils.isEmpty(JMConstant.getInstance().getCreateTime())) {
                trackJSONObject.put("jm_register_time", TimeUtils.get_SS_Date(JMConstant.getInstance().getCreateTime()));
            }
            trackJSONObject.put("queryID", JMConstant.getInstance().getSm_id());
            trackJSONObject.put("real_name", JMConstant.getInstance().getAuthenticationViewStatus());
            trackJSONObject.put("msaid", JMConstant.getInstance().getMsa_id());
            trackJSONObject.put("zt_id", JMConstant.getInstance().getZt_id());
            // These four keys are always written as empty strings, so each user_set replaces any
            // earlier value of them with an empty one.
            trackJSONObject.put("phone_number", "");
            trackJSONObject.put("register_ip", "");
            trackJSONObject.put("wechat_id", "");
            trackJSONObject.put("imei", "");
            // First and last ad data and the per-format counters are read straight from JMConstant
            // fields at call time, so the profile reflects whatever the ad code has written there
            // by now.
            trackJSONObject.put("first_ad", JMConstant.getInstance().first_ad);
            trackJSONObject.put("last_ad", JMConstant.getInstance().last_ad);
            trackJSONObject.put("ad_total", JMConstant.getInstance().ad_total);
            trackJSONObject.put("splash_total", JMConstant.getInstance().splash_total);
            trackJSONObject.put("rewardedvideo_total", JMConstant.getInstance().rewardedvideo_total);
            trackJSONObject.put("interstitial_total", JMConstant.getInstance().interstitial_total);
            trackJSONObject.put("native_total", JMConstant.getInstance().native_total);
            // Each first-ad ecpm is passed through Arith.div with a divisor of 1000.0 before being
            // stored.
            trackJSONObject.put("first_rewardVideo_ecpm", Arith.div(JMConstant.getInstance().first_rewardVideo_ecpm, 1000.0));
            trackJSONObject.put("first_native_ecpm", Arith.div(JMConstant.getInstance().first_native_ecpm, 1000.0));
            trackJSONObject.put("first_splash_ecpm", Arith.div(JMConstant.getInstance().first_splash_ecpm, 1000.0));
            trackJSONObject.put("first_Interstitial_ecpm", Arith.div(JMConstant.getInstance().first_Interstitial_ecpm, 1000.0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through setUserSet, so nothing is sent if the SDK instance is null or the built
        // string fails to parse.
        ThinkingAnalyticsSDKUtils.getInstance().setUserSet(trackJSONObject.toString());
    }

    /**
     * 埋点 — 事件属性埋点
     */
    public void setSP(String eventName) {
        // Rebuilds the whole super-property set each time. Several fields repeat those in setUser,
        // but this set adds activity, A/B test, version, channel, ecpm averages, reporting times
        // and per-event first-time data.
        JSONObject spJSONObject = new JSONObject();
        try {
            spJSONObject.put("account_id", String.format("%s%s", JMConstant.getInstance().sm_id, SDKKey.app_Source.getParams()));
            spJSONObject.put("jm_user_id", String.valueOf(JMConstant.getInstance().getUserId()));
            spJSONObject.put("applications_id", SDKKey.app_Source.getParams());
            spJSONObject.put("app_name", JMConstant.getInstance().getPackageName());
            spJSONObject.put("product_name", SDKKey.app_product_name.getParams());
            spJSONObject.put("applications_name", JMConstant.getInstance().getAppPackage());
            if (!TextUtils.isEmpty(JMConstant.getInstance().getCreateTime())) {
                spJSONObject.put("jm_register_time", TimeUtils.get_SS_Date(JMConstant.getInstance().getCreateTime()));
            }
            // active_day and active_hour both come from the creation time converted to a stamp,
            // with getUserDay called with selector 1 and 2 respectively.
            spJSONObject.put("active_day", TimeUtils.getUserDay(TimeUtils.dateToStamp(JMConstant.getInstance().getCreateTime()), 1));
            spJSONObject.put("active_hour", TimeUtils.getUserDay(TimeUtils.dateToStamp(JMConstant.getInstance().getCreateTime()), 2));
            spJSONObject.put("abtest_id", JMConstant.getInstance().abtest_id);
            spJSONObject.put("abtest_id2", JMConstant.getInstance().abtest_id2);
            spJSONObject.put("version_name", JMConstant.getInstance().getAppVersionName());
            spJSONObject.put("channel_id", JMConstant.getInstance().getChannel());
            spJSONObject.put("is_first_day", JMConstant.getInstance().isFirstDay());
            // event_time is the wall-clock time in milliseconds when these properties are built,
            // just before the track call.
            spJSONObject.put("event_time", System.currentTimeMillis());
            spJSONObject.put("ad_total", JMConstant.getInstance().ad_total);
            spJSONObject.put("splash_total", JMConstant.getInstance().splash_total);
            spJSONObject.put("rewardedvideo_total", JMConstant.getInstance().rewardedvideo_total);
            spJSONObject.put("interstitial_total", JMConstant.getInstance().interstitial_total);
            spJSONObject.put("native_total", JMConstant.getInstance().native_total);
            spJSONObject.put("avg_ecpm", JMConstant.getInstance().getAvg_ecpm());
            spJSONObject.put("avg_RewardVideo_ecpm", JMConstant.getInstance().getAvg_RewardVideo_ecpm());
            spJSONObject.put("avg_Native_ecpm", JMConstant.getInstance().getAvg_Native_ecpm());
            spJSONObject.put("avg_Splash_ecpm", JMConstant.getInstance().getAvg_Splash_ecpm());
            spJSONObject.put("avg_Interstitial_ecpm", JMConstant.getInstance().getAvg_Interstitial_ecpm());
            spJSONObject.put("reporting_time", TimeUtils.get_SS_Date());
            spJSONObject.put("reporting_time_str", TimeUtils.get_SS_Date_str());
            // modejm comes from UrlManage and jm_sdk from the SDK version key, so each event shows
            // which server mode and SDK build produced it.
            spJSONObject.put("modejm", UrlManage.getInstance().getMode());
            spJSONObject.put("jm_sdk", SDKKey.SDKVersion.getParams());
            // The first-time check needs the app context for SPUtils. Without it, both
            // is_first_time and first_time are left out.
            if (JuMengSDKAPP.getContext() != null) {
                // The key is the event name itself, so each event name has its own flag.
                // isFirstTime is read before the flag is written. On the first app_launch it is 0,
                // the flag becomes 1, the current time is stored under app_launchtime, and
                // is_first_time is true. On the next app_launch it reads 1, is_first_time is
                // false, and first_time still returns the earlier stored time.
                int isFirstTime = (Integer) SPUtils.get(eventName, 0);
                if (isFirstTime == 0) {
                    SPUtils.put(eventName, 1);
                    SPUtils.put(eventName + "time", TimeUtils.get_SS_Date());
                }
                spJSONObject.put("is_first_time", isFirstTime == 0);
                spJSONObject.put("first_time", SPUtils.get(eventName + "time", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the super properties before the caller tracks its event.
        ThinkingAnalyticsSDKUtils.getInstance().setSuperProperties(spJSONObject.toString());
    }

    /**
     * 总在线 时间 setTotalDurationTime
     */
    public void setTotalDurationTime(long duration) {
        // The duration is added to the profile value total_duration_time through user_add, so
        // repeated calls accumulate rather than overwrite.
        JSONObject properties = new JSONObject();
        try {
            properties.put("total_duration_time", duration);
            ThinkingAnalyticsSDKUtils.getInstance().setUserAdd(properties.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开APP
     */
    public void app_launch() {
        // Device brand, model and OS release come from android.os.Build.
        JSONObject properties = new JSONObject();
        try {
            properties.put("equipment_brand", Build.BRAND);
            properties.put("device_model", Build.MODEL);
            properties.put("system_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The launch flag in the local user config table is written after setTrack returns,
        // whether or not the event was sent, because setTrack returns silently when the SDK is not
        // initialized.
        setTrack("app_launch", properties.toString());
        //标记该APP 已启动
        JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.app_launch.getKey(), 1);
    }

    /**
     * 注册 register
     */
    public void register_success(int register_succeed) {
        // The int is placed inside quotes, so the property is sent as a string: 1 becomes
        // {"register_succeed":"1"}.
        setTrack("register_success", String.format("{\"register_succeed\":\"%s\"}", register_succeed));
    }

    /**
     * 用户注销
     */
    public void app_logout(int status) {
        JSONObject properties = new JSONObject();
        try {
            // status is forwarded unchanged; this class gives no meaning to its values.
            properties.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("app_logout", properties.toString());
    }

    /**
     * 点击开始认证
     */
    public void verified() {
        JSONObject properties = new JSONObject();
        try {
            // actiontime is the call time in milliseconds; several of the following events carry
            // the same key.
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("verified", properties.toString());
    }

    /**
     * 认证返回
     */
    public void submit_verified(int status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("status", status);
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("submit_verified", properties.toString());
    }

    /**
     * 未成年防沉迷弹窗
     */
    public void anti_addiction() {
        JSONObject properties = new JSONObject();
        try {
            // The popup time is stored under its own key rather than actiontime.
            properties.put("anti_addiction_time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("anti_addiction", properties.toString());
    }

    /**
     * 获取用户权限详情(获取用户权限)
     */
    public void get_permission() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("get_permission", properties.toString());
    }

    /**
     * 开发者隐私协议
     */
    public void privacy_agreement() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("privacy_agreement", properties.toString());
    }

    /**
     * 点击是否同意隐私协议
     */
    public void isagree_privacy(int privacy_statu) {
        JSONObject properties = new JSONObject();
        try {
            // The agreement choice is forwarded exactly as the caller passes it.
            properties.put("privacy_statu", privacy_statu);
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("isagree_privacy", properties.toString());
    }

    /**
     * 意见反馈
     */
    public void feedback() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("feedback", properties.toString());
    }

    /**
     * 意见反馈提交结果
     */
    public void submit_feedback(int status) {
        JSONObject properties = new JSONObject();
        try {
            // Same shape as submit_verified: a caller-supplied status plus the call time.
            properties.put("status", status);
            properties.put("actiontime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("submit_feedback", properties.toString());
    }

    /**
     * 广告请求事件
     */
    public void Mustang_ad_unit_request(AdError adError, long startTime, JMAdItem jmAdItem, String adType) {
        JSONObject properties = new JSONObject();
        try {
            // jmAdItem is dereferenced without a check, so callers must pass one.
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("ad_type", adType);
            properties.put("stg_id", "");
            // take is the elapsed milliseconds since startTime; a start 1500 ms before this call
            // gives 1500.
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("fill_count", jmAdItem.getJm_fill_count());
            // preload_type is fixed at 2 for every request reported here.
            properties.put("preload_type", 2);
            // At this level both session keys get the same value from the ad item.
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            // A null error means success: only result_code 200 is written and error_code is
            // absent. Otherwise error_code holds the error's own code, and result_code and
            // result_info hold the platform code and message.
            if (adError == null) {
                properties.put("result_code", "200");
            } else {
                properties.put("error_code", adError.getCode());
                properties.put("result_code", adError.getPlatformCode());
                properties.put("result_info", adError.getPlatformMSG());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_unit_request", properties.toString());
    }

    /**
     * Mustang_ad_source_request Mediation层级广告请求事件
     */
    public void Mustang_ad_source_request(YATAdInfo yatAdInfo, YAdError adError, JMAdItem jmAdItem, long startTime, String adType) {
        // A null ad info ends the method with no event, because most fields come from it.
        if (yatAdInfo == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
            properties.put("v_adpos_name", "");
            // The network firm id is turned into a source name through NetworkFirmIDTable.
            properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
            properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
            properties.put("mediation", "topon");
            properties.put("stg_id", yatAdInfo.getWfId());
            properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
            properties.put("ad_type", adType);
            properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
            properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
            properties.put("priority", yatAdInfo.getAdsourceIndex());
            properties.put("weight", yatAdInfo.getEcpmLevel());
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            // The session id stored in the ad info's local extras is preferred. When it is absent
            // or empty, the ad item's req_session_id fills ad_req_session_id instead. The value is
            // cast to String for the emptiness check.
            Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
            if (!TextUtils.isEmpty((String) adreq)) {
                properties.put("ad_req_session_id", adreq);
            } else {
                properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            }
            // Unlike the unit-level request, success here writes both error_code and result_code
            // as 200.
            if (adError == null) {
                properties.put("error_code", "200");
                properties.put("result_code", "200");
            } else {
                properties.put("error_code", adError.getCode());
                properties.put("result_code", adError.getPlatformCode());
                properties.put("result_info", adError.getPlatformMSG());
            }
            // load_code is fixed at 1 for every source request.
            properties.put("load_code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_source_request", properties.toString());
    }

    /**
     * Mustang_ad_impression_success Mediation层级
     * 广告展示事件-成功
     */
    public void Mustang_ad_impression_success(YATAdInfo yatAdInfo, JMAdItem jmAdItem, long startTime, String adType) {
        // Logs the serialized ad info and its ecpm precision before building properties. Ad info
        // and ad item are dereferenced without null checks, so both must be non-null here.
        JMLog.d("Mustang_ad_impression_success --->" + GsonUtil.objToJson(yatAdInfo) + "/" + yatAdInfo.getEcpmPrecision());
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
            properties.put("v_adpos_name", "");
            properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
            properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
            properties.put("mediation", "topon");
            properties.put("stg_id", yatAdInfo.getWfId());
            properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
            // jm_fill_type labels the fill source from the ad item's extra info through
            // getFilledSource.
            properties.put("jm_fill_type", getFilledSource(jmAdItem.getApExtraInfo()));
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
            properties.put("ad_type", adType);
            properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
            properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
            // many_times comes from JMConstant per ad type; only the two impression events include
            // it.
            properties.put("many_times", JMConstant.getInstance().getManyTimes(adType));
            properties.put("priority", yatAdInfo.getAdsourceIndex());
            properties.put("weight", yatAdInfo.getEcpmLevel());
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            // An impression that reaches this method is reported as success, with both codes 200.
            properties.put("error_code", "200");
            properties.put("result_code", "200");
            Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
            if (!TextUtils.isEmpty((String) adreq)) {
                properties.put("ad_req_session_id", adreq);
            } else {
                properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_impression_success", properties.toString());
    }

    /**
     * Mustang_ad_impression_fail Mediation层级
     * 广告展示事件-失败
     */
    public void Mustang_ad_impression_fail(YATAdInfo yatAdInfo, YAdError adError, JMAdItem jmAdItem, long startTime, String adType) {
        // adError is used without a null check further down, so callers must pass one; yatAdInfo
        // may be null.
        JMLog.d("Mustang_ad_impression_fail --->" + GsonUtil.objToJson(adError) + "/");
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("mediation", "topon");
            // With no ad info, stg_id is an empty string, and every field from the block below,
            // including ad_req_session_id, is left out.
            properties.put("stg_id", yatAdInfo != null ? yatAdInfo.getWfId() : "");
            properties.put("v_adpos_name", "");
            properties.put("ad_type", adType);
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("many_times", JMConstant.getInstance().getManyTimes(adType));
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            properties.put("error_code", adError.getCode());
            properties.put("result_code", adError.getPlatformCode());
            properties.put("result_info", adError.getPlatformMSG());
            // Network, placement, ecpm, format and session fields are only known when the ad info
            // is present.
            if (yatAdInfo != null) {
                properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
                properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
                properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
                properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
                properties.put("jm_fill_type", getFilledSource(jmAdItem.getApExtraInfo()));
                properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
                properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
                properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
                properties.put("priority", yatAdInfo.getAdsourceIndex());
                properties.put("weight", yatAdInfo.getEcpmLevel());
                Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
                if (!TextUtils.isEmpty((String) adreq)) {
                    properties.put("ad_req_session_id", adreq);
                } else {
                    properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_impression_fail", properties.toString());
    }

    /**
     * 广告点击事件
     */
    public void Mustang_ad_click(YATAdInfo yatAdInfo, JMAdItem jmAdItem, long startTime, String adType) {
        // Carries the same properties as the impression success event, minus many_times and the
        // two result codes.
        JMLog.d("Mustang_ad_click --->" + GsonUtil.objToJson(yatAdInfo) + "/");
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
            properties.put("v_adpos_name", "");
            properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
            properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
            properties.put("mediation", "topon");
            properties.put("stg_id", yatAdInfo.getWfId());
            properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
            properties.put("jm_fill_type", getFilledSource(jmAdItem.getApExtraInfo()));
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
            properties.put("ad_type", adType);
            properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
            properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
            properties.put("priority", yatAdInfo.getAdsourceIndex());
            properties.put("weight", yatAdInfo.getEcpmLevel());
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
            if (!TextUtils.isEmpty((String) adreq)) {
                properties.put("ad_req_session_id", adreq);
            } else {
                properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_click", properties.toString());
    }

    /**
     * 激励广告达成
     */
    public void Mustang_ad_rewarded(YATAdInfo yatAdInfo, JMAdItem jmAdItem, long startTime, String adType) {
        // Sends the same field set as the click event, under the name Mustang_ad_rewarded.
        JMLog.d("Mustang_ad_rewarded --->" + GsonUtil.objToJson(yatAdInfo) + "/");
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
            properties.put("v_adpos_name", "");
            properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
            properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
            properties.put("mediation", "topon");
            properties.put("stg_id", yatAdInfo.getWfId());
            properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
            properties.put("jm_fill_type", getFilledSource(jmAdItem.getApExtraInfo()));
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
            properties.put("ad_type", adType);
            properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
            properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
            properties.put("priority", yatAdInfo.getAdsourceIndex());
            properties.put("weight", yatAdInfo.getEcpmLevel());
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
            if (!TextUtils.isEmpty((String) adreq)) {
                properties.put("ad_req_session_id", adreq);
            } else {
                properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_rewarded", properties.toString());
    }

    /**
     * 广告页面关闭事件
     */
    public void Mustang_ad_close(YATAdInfo yatAdInfo, JMAdItem jmAdItem, long startTime, String adType) {
        // Sends the same field set as the click event, under the name Mustang_ad_close.
        JMLog.d("Mustang_ad_close --->" + GsonUtil.objToJson(yatAdInfo) + "/");
        JSONObject properties = new JSONObject();
        try {
            properties.put("adpos_id", jmAdItem.getmPlacementId());
            properties.put("adpos_name", jmAdItem.getAdpos_name());
            properties.put("v_adpos_id", yatAdInfo.getTopOnPlacementId());
            properties.put("v_adpos_name", "");
            properties.put("jm_source_name", NetworkFirmIDTable.get(yatAdInfo.getNetworkFirmId()));
            properties.put("placement_id", yatAdInfo.getNetworkPlacementId());
            properties.put("mediation", "topon");
            properties.put("stg_id", yatAdInfo.getWfId());
            properties.put("crowd_pack_id", yatAdInfo.getSegmentId());
            properties.put("jm_fill_type", getFilledSource(jmAdItem.getApExtraInfo()));
            properties.put("take", System.currentTimeMillis() - startTime);
            properties.put("ad_ecpm_number", yatAdInfo.getEcpm());
            properties.put("ad_type", adType);
            properties.put("ad_pos_type", yatAdInfo.getTopOnAdFormat());
            properties.put("ad_pos_type_name", getAdTypeName(yatAdInfo.getTopOnAdFormat()));
            properties.put("priority", yatAdInfo.getAdsourceIndex());
            properties.put("weight", yatAdInfo.getEcpmLevel());
            properties.put("req_session_id", jmAdItem.getReq_session_id());
            Object adreq = yatAdInfo.getLocalExtra().get("ad_req_session_id");
            if (!TextUtils.isEmpty((String) adreq)) {
                properties.put("ad_req_session_id", adreq);
            } else {
                properties.put("ad_req_session_id", jmAdItem.getReq_session_id());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setTrack("Mustang_ad_close", properties.toString());
    }

    /**
     * Accepts either a numeric format code or the format name and maps both spellings to one
     * label: 2 and Native both give the same label. Anything unmatched gives the unknown label.
     */
    private String getAdTypeName(String adType) {
        // The emptiness check must come first, because switching on a null String throws
        // NullPointerException; null and empty both return the empty-type label.
        if (TextUtils.isEmpty(adType)) {
            return "类型为空";
        } else {
            switch (adType) {
                case "1":
                case "RewardedVideo":
                    return "激励视频";
                case "0":
                case "Splash":
                    return "开屏";
                case "2":
                case "Native":
                    return "信息流";
                case "3":
                case "Interstitial":
                    return "插屏";
                case "4":
                case "Banner":
                    return "banner";
                default:
                    return "未知";
            }
        }
    }

    //实际填充信源
    public String getFilledSource(APExtraInfo apExtraInfo) {
        // Null extra info gives a distinct null label. Values 1, 2 and 0 map to fixed labels, and
        // any other value falls through to the empty string initialised here.
        String filledSource = "";
        if (apExtraInfo == null) {
            return "未知 null";
        } else {
            if (apExtraInfo.getFilledSource() == 1) {
                return "高价池";
            } else if (apExtraInfo.getFilledSource() == 2) {
                return "正常物理广告位";
            } else if (apExtraInfo.getFilledSource() == 0) {
                return "未知";
            }
        }
        return filledSource;
    }

    /**
     * 提现结果
     */
    public void withdrawal_result(String ss_id, String jsonObject) {
        // A non-empty ss_id sends the result as an updatable event keyed by that id, so a later
        // result with the same id updates it. A null or empty id sends a plain event.
        if (!TextUtils.isEmpty(ss_id)) {
            setTrackTDUpdatableEvent("withdrawal_result", jsonObject, ss_id);
        } else {
            setTrack("withdrawal_result", jsonObject);
        }
    }
}
