/*
 * Singleton entry point the game calls to set up and drive the SDK. initSdk stores the application
 * context, restores ad counters from SQLite, starts crash reporting and the app log, then waits
 * for HZUtil; its success callback checks the device and ID flags, copies the IDs into JMConstant,
 * starts analytics and runs login. login chains loginById, getUserAccount and getZeroLuckLoad, and
 * sets the JMConstant init flag that most other public methods check before doing anything.
 * JMConstant holds all shared state: IDs, token, switches, protocol URLs, the ad list and ad
 * counters.
 */
package com.sdk.jumeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.anythink.publish.core.api.APSDK;
import com.google.gson.reflect.TypeToken;
import com.talrevo.base.JLJZConstant;
import com.talrevo.base.YSky;
import com.talrevo.base.ext.XCallback;
import com.talrevo.base.mode.GamePass;
import com.talrevo.base.mode.UserCashOut;
import com.talrevo.base.yok.YOkCallBack;
import com.sdk.jumeng.aboutus.AboutUsCenter;
import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.bugly.BugLyUtils;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.callback.PayWxCallBack;
import com.sdk.jumeng.callback.PreLoadInsertCallBack;
import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.csj.AppLogHelper;
import com.sdk.jumeng.entity.JMAdItem;
import com.sdk.jumeng.entity.LoginDataJM;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.hz.HZUtil;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.notification.callback.ReqYSwitchCallBack;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.payment.wx.WXUtil;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.GDConfigDB;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.topon.ADPayUtils;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.json.JSONObjectUtils;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JMSApi {

    String tag = "setUpdateADList:";
    /**
     * Lazily created on the first getInstance call; the synchronized getter keeps concurrent first
     * calls from building two instances.
     */
    private static JMSApi instance;

    public static synchronized JMSApi getInstance() {
        if (instance == null)
            instance = new JMSApi();
        return instance;
    }

    /**
     * Public and set only through callers; nothing in this class reads it except the getter.
     */
    public Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }


    /**
     * 初始化 SDK，完成后自动登录.
     *
     * @param activity     Activity
     */
    public void initSdk(Activity activity, InitCallBack initCallBack) {

        JMLog.d("initSdk  --------------------》");

        // Once the silent login is done, a second call never re-runs setup; it reports success at
        // once with the stored id.
        if (JMConstant.getInstance().getInitSdk()) {

            JMLog.d("请勿重复初始化 SDK");

            // No null check on initCallBack here, unlike in login, so the caller must pass a
            // non-null callback.
            initCallBack.onInitSuccess(JMConstant.getInstance().getSm_id());

            return;
        }

        JMLog.d("initSdk  --------------------》");

        // Login later reads this back through JuMengSDKAPP.getContext() for
        // BugLyUtils.putUserData, so it must be set before the async chain starts.
        JuMengSDKAPP.context = activity.getApplicationContext();
        // Restores the persisted ad totals and eCPM values into JMConstant before any ad work
        // begins.
        loadAdCounters();

        BugLyUtils.getInstance().initBugLy(activity, SDKKey.BugLy_AppId.getParams());

        AppLogHelper.initAppLog(SDKKey.CSJ_AppLog_ID.getParams(), JMConstant.getInstance().getChannel(), activity.getApplicationContext());

        // The rest of setup runs only in this asynchronous callback. If initSdk is called again
        // before login finishes, the init flag is still false, so setup runs a second time.
        HZUtil.getInstance().init(activity, new XCallback() {
            @Override
            public void successful(JSONObject jsonObject) {

                JMLog.d("initSdk  --------------------》successful");

                // The checks run in a fixed order: SM init flag, non-empty SM id, TD init flag,
                // non-empty OAID. The first one that fails reports its error code and returns, so
                // none of the IDs are copied into JMConstant.
                if (!JLJZConstant.getInstance().isSm_init()) {
                    initCallBack.onInitFail(ErrorCode.SM_FAIL.getCode());
                    return;
                }

                JMLog.d("initSdk  ----------------2----》successful");

                if (TextUtils.isEmpty(YSky.getSMId())) {

                    initCallBack.onInitFail(ErrorCode.SM_FAIL.getCode());
                    return;
                }

                JMLog.d("initSdk  ----------------3----》successful");

                if (!JLJZConstant.getInstance().isTd_init()) {

                    initCallBack.onInitFail(ErrorCode.TD_FAIL.getCode());
                    return;
                }


                // An empty OAID fails init with msa_initialization_failed even when SM and TD
                // succeeded.
                if (TextUtils.isEmpty(YSky.getOaid())) {

                    initCallBack.onInitFail(ErrorCode.msa_initialization_failed.getCode());
                    return;
                }

                JMLog.d("initSdk  ----------------4----》successful");

                // getSm_id later returns this value to the game, both in onInitSuccess and on the
                // early return for repeated init calls.
                JMConstant.getInstance().setSm_id(YSky.getSMId());
                JMConstant.getInstance().setMsa_id(YSky.getOaid());
                JMConstant.getInstance().setTdId(YSky.getTdId());
                JMConstant.getInstance().setZt_id(YSky.getRegisterId());


                // login() proceeds only when at least one of these flags is true, so they must be
                // set before the call at the end of this callback.
                JMConstant.getInstance().setSm_init(true);
                JMConstant.getInstance().setMsa_init(true);


                // getInt throws when a key is missing or not numeric, and the exception is only
                // printed. If id_a parses but id_b is absent, only abtest_id is set and init still
                // continues. abtest_id2 is later sent as user_number in the ad extras.
                if (jsonObject != null) {
                    try {

                        JMConstant.getInstance().setAbtest_id(jsonObject.getInt("id_a"));
                        JMConstant.getInstance().setAbtest_id2(jsonObject.getInt("id_b"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    JMLog.d("inti --SDK 完成执行登录  sonObject == null");
                }

                JMLog.d("initSdk  ----------------6----》successful");


                // Analytics must be running before login, because login reports register_success
                // through it.
                ThinkingAnalyticsSDKUtils.getInstance().initThinkingDataSDK(activity, SDKKey.SS_AppId.getParams(), SDKKey.SS_ReportUrl.getParams());

                JMLog.d("inti --SDK 完成执行登录");

                // Queries the ad plan without waiting for it; its callbacks only log, and login
                // starts right away.
                JMSApi.this.YOkCallBack();

                JMSApi.login(initCallBack);

            }

            @Override
            public void error(String msg) {
                JMLog.e("inti HZUtil  init onInitFail --= " + msg);
                // Every HZUtil failure reaches the game as HZ_ZT_FAIL; the message text is only
                // logged.
                initCallBack.onInitFail(ErrorCode.HZ_ZT_FAIL.getCode());
            }

        });

    }

    private static void login(final InitCallBack initCallBack) {

        JMLog.d("initSdk  ----------------7----》login");

        // The method returns only when both flags are false, and then no result reaches
        // initCallBack.
        if (!JMConstant.getInstance().isMsa_init() && !JMConstant.getInstance().isSm_init()) {

            JMLog.e("初始为完成....login");
            return;
        }

        ApiRequest.getInstance().loginById(new RequestCallback<LoginDataJM>() {
            @Override
            public void onResponse(String json) {

                JMLog.d("initSdk  ----------------8----》login");


                // A json that parses to null (empty or unexpected data) fails the init.
                LoginDataJM loginDataJM = GsonUtil.jsonToObj(json, LoginDataJM.class);
                if (loginDataJM == null) {
                    if (initCallBack != null)
                        initCallBack.onInitFail(ErrorCode.gson_form_error.getCode());
                    return;
                }

                // Any exception from storing the creation time is printed and ignored, so login
                // still goes on to store the token and user id.
                try {

                    JMConstant.getInstance().setCreateTime(loginDataJM.getCreateTime());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                JMConstant.getInstance().setToken(loginDataJM.getToken());
                JMConstant.getInstance().setUserId(loginDataJM.getUserId());


                // The init flag is set here, before getUserAccount answers. If that request then
                // fails, the game gets onInitFail, but a later initSdk call takes the early
                // success path.
                JMConstant.getInstance().setInitSdk(true);
                BugLyUtils.getInstance().putUserData(JuMengSDKAPP.getContext());

                // The account response body is only logged; nothing from it is stored here.
                ApiRequest.getInstance().getUserAccount(new RequestCallback<Object>() {
                    @Override
                    public void onResponse(String json) {

                        JMLog.d("initSdk  ----------------9----》login ：" + json);


                        // On success 1 is reported; on a login error the server's error code is
                        // reported instead.
                        ThinkingAnalyticsSDKUtils.getInstance().register_success(1);

                        // The init info (real-name, protocol and auth switches) is stored before the
                        // game hears of the init; when it fails the switches stay as they were.
                        ApiRequest.getInstance().getZeroLuckLoad(new ReqYSwitchCallBack() {
                            @Override
                            public void onSuccess() {
                                loggedIn(initCallBack);
                            }

                            @Override
                            public void onFail() {
                                loggedIn(initCallBack);
                            }
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The server's code and message are dropped and replaced by
                        // getUserAccount_failed.
                        if (initCallBack != null)
                            initCallBack.onInitFail(ErrorCode.getUserAccount_failed.getCode());
                    }
                });


            }

            @Override
            public void onError(int code, String msg) {
                ThinkingAnalyticsSDKUtils.getInstance().register_success(code);
                if (initCallBack != null)
                    initCallBack.onInitFail(code);
            }
        });


    }

    /**
     * Called from both outcomes of getZeroLuckLoad, so success depends only on the login flag, not
     * on the switch request.
     */
    private static void loggedIn(InitCallBack initCallBack) {
        // getInitSdk() is the login flag set in login().
        if (JMConstant.getInstance().getInitSdk()) {
            if (initCallBack != null)
                initCallBack.onInitSuccess(JMConstant.getInstance().getSm_id());
        }
    }

    /**
     * 用户反馈.
     *
     * @param context
     */
    public void feedbackViewShow(Context context) {

        // Like the other feature methods below, this silently does nothing until login has
        // completed. Both help callbacks are empty, so the result is ignored.
        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        HelpCenter.getInstance().initHelp(context, new HelpCompleteCallBack() {
            @Override
            public void HelpSuccess() {
            }

            @Override
            public void HelpFail() {
            }
        });

    }

    /**
     * 关于我们.
     *
     * @param context
     */
    public void aboutUsViewShow(Context context) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        // The about-us outcome is ignored; both callbacks are empty.
        AboutUsCenter.getInstance().initAboutUs(context, new AboutUsCompleteCallBack() {
            @Override
            public void AboutUsSuccess() {
            }

            @Override
            public void AboutUsFail() {
            }
        });

    }


    /**
     * 实名认证.
     */
    public void setAuthenticationView(Activity activity, AuthenticationCompleteCallBack authenticationCompleteCallBack) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

//        是否开启实名认证

        if (JMConstant.getInstance().isRealNameOff()) {

            authenticationCompleteCallBack.AuthenticationSuccess(1);
            return;
        }

        AuthenticationCenter.getInstance().initAuthentication(activity, authenticationCompleteCallBack);

    }

    /**
     * 防沉迷，强制下线时退出进程.
     */
    public void setAntiAddictionView(Context context) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        // Only a forced offline has an effect; the init outcomes are ignored.
        AntiAddictionCenter.getInstance().initAntiAddiction(context, new AntiAddictionCompleteCallBack() {
            @Override
            public void AntiAddictionInitSuccess() {
            }

            @Override
            public void AntiAddictionInitFail() {
            }

            @Override
            public void AntiAddictionForcedOffline() {
                // Ends the whole app process with status 0, not just the current activity.
                System.exit(0);
            }

        });

    }

    /**
     * 事件上报.
     *
     * @param event
     * @param obj
     */
    public void setTrackSS(String event, String obj) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        // %s prints a null event or obj as "null"; the values are passed to analytics unchanged.
        JMLog.d(String.format("setTrack ： %s  | %s", event, obj));


        ThinkingAnalyticsSDKUtils.getInstance().setTrack(event, obj);

    }

    /**
     * 微信登录.
     */

    public void setWxLogin(Context context, WXCallBack wxCallBack) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        WXUtil.getInstance().setWXLogin(context, wxCallBack);
    }


    /**
     * 注销账号.
     */
    public void cancelAccountShow(Context context, CancelAccountCompleteCallBack cancelAccountCompleteCallBack) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        CancelAccountCenter.getInstance().initCancelAccount(context, cancelAccountCompleteCallBack);

    }

    // 用浏览器打开协议链接
    private void openAgreement(Context context, int code) {

        // Any code other than the privacy or user key leaves url empty, which falls through to the
        // toast instead of an intent.
        String url = "";

        if (code == ProtocolType.PRIVACY_AGREEMENT.getKey()) {

            url = JMConstant.getInstance().getPrivacy_policy_url();

        } else if (code == ProtocolType.USER_AGREEMENT.getKey()) {

            url = JMConstant.getInstance().getUser_agreement_url();

        }
        if (TextUtils.isEmpty(url)) {

            Toast.makeText(context, "链接地址为空", Toast.LENGTH_SHORT).show();

            return;
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity for
        // startActivity.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);

    }

    /**
     * 获取协议链接，type 不为 DEF 时打开对应协议.
     *
     * @param code    @see ProtocolType
     */
    public void openPrivacyAgreement(Context context, int code) {

        // Unlike the feature methods, this does not check the init flag. Each call downloads the
        // protocol list again and refreshes both stored URLs, even when code is DEF and nothing is
        // opened.
        ApiRequest.getInstance().getPrivacyAgreement(new RequestCallback<List<ProtocolConfigDataJM>>() {
            @Override
            public void onResponse(String json) {
                List<ProtocolConfigDataJM> mDataList = GsonUtil.gson.fromJson(json, new TypeToken<List<ProtocolConfigDataJM>>() {
                }.getType());

                if (mDataList == null) {
                    JMLog.d("协议 返回参数异常 为空data");
                    return;
                }

                JMLog.e("数据1：getPrivacyAgreement  = " + GsonUtil.objToJson(mDataList));

                // Entries with other protocol types are skipped. If a type appears twice, the
                // later entry's URL wins. For example, with code set to the USER_AGREEMENT key,
                // both URLs are stored first and then the user URL is opened.
                for (int i = 0; i < mDataList.size(); i++) {
                    ProtocolConfigDataJM protocolConfigData = mDataList.get(i);

                    if (protocolConfigData.getProtocolType() == ProtocolType.PRIVACY_AGREEMENT.getKey()) {

                        JMConstant.getInstance().setPrivacy_policy_url(protocolConfigData.getProtocolUrl());

                    } else if (protocolConfigData.getProtocolType() == ProtocolType.USER_AGREEMENT.getKey()) {

                        JMConstant.getInstance().setUser_agreement_url(protocolConfigData.getProtocolUrl());
                    }
                }

                if (code != ProtocolType.DEF.getKey()) {
                    openAgreement(context, code);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failure is shown only when the caller asked to open a protocol; a DEF refresh
                // fails silently.
                if (code != ProtocolType.DEF.getKey()) {
                    Toast.makeText(context, "请求失败  " + errorCode, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * 当前用户信息 JSON.
     *
     * @return
     */
    public String getUser() {

        // Before login the caller gets an empty string, not a JSON object.
        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return "";
        }

        return GsonUtil.objToJson(JMConstant.getInstance().getUser());

    }

    /**
     * 微信提现.
     */
    public void payWx(Context context, int id, String open_id, final String md_json, PayWxCallBack payWxCallBack) {

        if (!JMConstant.getInstance().getInitSdk()) {
            JMLog.d(" SDK 初始化未完成");
            return;
        }

        // withdrawMethod is read with optString here, so a missing key sends "". The callbacks
        // below read the same md_json with getString, which throws on a missing key.
        ApiRequest.getInstance().wxPay(context, id, JSONObjectUtils.jsonToJsonObject(md_json).optString("withdrawMethod"), new RequestCallback<ResponseModel<BindWxJM>>() {

            @Override
            public void onResponse(String json) {

                // Any parse error or missing key in the response or in md_json skips the analytics
                // report. payWxCallBack.onSuccess is still called afterwards.
                try {

                    JSONObject jsonObject = new JSONObject(json);

                    JSONObject jsonObjectMd = new JSONObject(md_json);

                    int status = jsonObject.getInt("status");
                    String orderId = jsonObject.getString("orderId");// 订单ID

                    JSONObject js = new JSONObject();
                    js.put("withdrawal_method", jsonObjectMd.getString("withdrawMethod"));  //方式
                    js.put("scene_id", jsonObjectMd.getString("sceneId")); //ID
                    js.put("amount", jsonObjectMd.getDouble("amount"));   //金额
                    js.put("total", jsonObjectMd.getDouble("total"));  //总额度
                    js.put("result", status);  //结果
                    js.put("jm_order_id", orderId);  //订单ID
                    js.put("result_msg", json);  //结果

                    String jm_order_id = "";
                    // The order id is set only for status 0 with a non-empty orderId. It joins
                    // sm_id, app_Source and orderId with no separator, so "A", "B" and "C" give
                    // "ABC". Otherwise the report carries "".
                    if (status == 0 && !TextUtils.isEmpty(orderId))
                        jm_order_id = String.format("%s%s%s", JMConstant.getInstance().getSm_id(), SDKKey.app_Source.getParams(), orderId);

                    ThinkingAnalyticsSDKUtils.getInstance().withdrawal_result(jm_order_id, js.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Called for every HTTP response, whatever its status value, so the game has to
                // read status from the json itself.
                payWxCallBack.onSuccess(json);

            }

            @Override
            public void onError(int code, String msg) {

                try {

                    JSONObject jsonObject = new JSONObject(md_json);

                    JSONObject js = new JSONObject();
                    js.put("withdrawal_method", jsonObject.getString("withdrawMethod"));  //方式
                    js.put("scene_id", jsonObject.getString("sceneId")); //ID
                    js.put("amount", jsonObject.getDouble("amount"));   //金额
                    js.put("total", jsonObject.getDouble("total"));  //总额度

                    // 2 marks a request that failed before any response body; no order id is
                    // reported.
                    js.put("result", 2);
                    js.put("result_msg", msg);  //结果


                    ThinkingAnalyticsSDKUtils.getInstance().withdrawal_result("", js.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Called even when building the analytics report threw.
                payWxCallBack.onFail(code, msg);
            }
        });

    }


    /**
     * 查询广告计划.
     */
    public void YOkCallBack() {

        // Results are only logged; success and error also run the base YOkCallBack behavior, while
        // finish does not.
        YSky.isAdPlan(new YOkCallBack() {
            @Override
            public void success() {
                super.success();

                JMLog.e("YOkCallBack  -- success");
            }

            @Override
            public void finish() {
                JMLog.e("YOkCallBack  -- finish");
            }

            @Override
            public void error() {
                super.error();

                JMLog.e("YOkCallBack  -- error");
            }
        });

    }

    /**
     * 更新广告位列表并预加载插屏.
     */

    public void setUpdateADList(Activity activity, String json, final PreLoadInsertCallBack preLoadInsertCallBack) {


        // Logs with the Log tag field rather than JMLog, so this message appears even where JMLog
        // output may differ.
        if (!JMConstant.getInstance().getInitSdk()) {

            Log.e(tag, "SDK 初始化未完成 ");

            return;
        }

        // In BaiBao debug mode the whole update is skipped, including storing the ad list.
        if (JMConstant.getInstance().isDebug_BaiBao()) {

            return;
        }


        if (TextUtils.isEmpty(json)) {
            return;
        }


        JMLog.e("preLoadInsert  开始配置预加载  数据组装");

        // Expects a JSON array of JMAdItem. A parse failure gives null and returns before the
        // stored list or preload change.
        ArrayList<JMAdItem> jmAdItems = GsonUtil.jsonToObj(json, new TypeToken<ArrayList<JMAdItem>>() {
        }.getType());

        if (jmAdItems == null) {
            return;
        }

        // The stored list is replaced with every item, including switched-off ones, before any
        // filtering.
        JMConstant.getInstance().setListAd(jmAdItems);

        ArrayList<String> placementIdList = new ArrayList<>();

        for (int i = 0; i < jmAdItems.size(); i++) {

            JMAdItem jmAdItem = jmAdItems.get(i);

            // Only items with both on_off and preload equal to 1 are preloaded. Items (1,1), (1,0)
            // and (0,1) give a one-element list.
            if (jmAdItem.getOn_off() == 1 && jmAdItem.getPreload() == 1) {

                placementIdList.add(jmAdItem.getmPlacementId());

            }
        }

        JMLog.e("preLoadInsert  开始配置预加载" + placementIdList.size());
        // The same filtered placement list feeds both the interstitial preload and the HZ helper,
        // which starts the ad SDK (APSDK.init) before the local extras are set.
        ADPayUtils.getInstance().preLoadInsert(placementIdList, preLoadInsertCallBack);

        HZUtil.getInstance().setLuckHelper(activity, placementIdList);

        // Extras are set for every item in the list, not just the preloaded ones.
        for (JMAdItem jmAdItem : jmAdItems) {

            // Copies ad_req_session_id into req_session_id on the object stored in JMConstant,
            // since the list held there is the same ArrayList.
            jmAdItem.setReq_session_id(jmAdItem.getAd_req_session_id());


            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("ad_req_session_id", jmAdItem.getAd_req_session_id());
            extraMap.put("channel", JMConstant.getInstance().getChannel());
            extraMap.put("user_number", JMConstant.getInstance().abtest_id2);

            APSDK.setLocalExtraForPlacementId(jmAdItem.getmPlacementId(), extraMap);


        }
    }

    /**
     * Passes straight to ApiRequest without the init check.
     */
    public void smRiskAudit(Context context) {
        ApiRequest.getInstance().smRiskAudit(context);
    }

    /**
     * Every value defaults to 0L when no row exists, so a fresh install starts with zero totals
     * and eCPMs.
     */
    private void loadAdCounters() {

        JMConstant.getInstance().ad_total = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.ad_total.getKey(), 0L);
        JMConstant.getInstance().splash_total = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.splash_total.getKey(), 0L);
        JMConstant.getInstance().rewardedvideo_total = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.rewardedvideo_total.getKey(), 0L);
        JMConstant.getInstance().interstitial_total = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.interstitial_total.getKey(), 0L);
        JMConstant.getInstance().native_total = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.native_total.getKey(), 0L);


        JMConstant.getInstance().avg_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.avg_ecpm.getKey(), 0L);


        JMConstant.getInstance().avg_RewardVideo_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.avg_RewardVideo_ecpm.getKey(), 0L);
        JMConstant.getInstance().avg_Native_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.avg_Native_ecpm.getKey(), 0L);

        JMConstant.getInstance().avg_Splash_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.avg_Splash_ecpm.getKey(), 0L);
        JMConstant.getInstance().avg_Interstitial_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.avg_Interstitial_ecpm.getKey(), 0L);


        JMConstant.getInstance().first_splash_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.first_splash_ecpm.getKey(), 0L);
        JMConstant.getInstance().first_rewardVideo_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.first_rewardVideo_ecpm.getKey(), 0L);
        JMConstant.getInstance().first_native_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.first_native_ecpm.getKey(), 0L);


        JMConstant.getInstance().first_Interstitial_ecpm = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.first_Interstitial_ecpm.getKey(), 0L);

        JMConstant.getInstance().first_ad = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.first_ad.getKey(), 0L);
        JMConstant.getInstance().last_ad = JMSQLiteUtils.getInstance().getGDConfig(GDConfigDB.last_ad.getKey(), 0L);
    }


    @Deprecated
    private void regularUpdateTrackTags() {

        // Runs at once and then every 600000 ms (ten minutes) on a new Timer thread, only writing
        // a log line.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

                JMLog.e("regularUpdateTrackTags ---->");

            }
        }, 0, 600000);
    }

    public void setTrackZT() {
    }

    public String getChannel() {
        return JMConstant.getInstance().getChannel();
    }


    /**
     * Returns -1 until preloading is marked finished; after that it returns the first eCPM from
     * YSky.
     */
    public double getPreloadFinished() {

        if (JMConstant.getInstance().isPreloadFinished())
            return YSky.getFirstEcpm();


        return -1;
    }

    /**
     * 1 游戏过关 2 提现 3 游戏时长
     */
    public void setHZTrackGamePass(int trackType, String json) {

        // Only 1, 2 and 3 do anything. Other values, and JSON that parses to null for 1 or 2,
        // track nothing. Type 3 ignores json.
        switch (trackType) {


            case 1:  //游戏过关
                GamePass gamePass = GsonUtil.jsonToObj(json, GamePass.class);

                if (gamePass != null) {

                    YSky.trackGamePass(gamePass);


                    JMLog.e("setHZTrackGamePass:trackGamePass");
                }

                break;

            case 2: //提现

                UserCashOut userCashOut = GsonUtil.jsonToObj(json, UserCashOut.class);

                if (userCashOut != null)
                    YSky.trackUserCashOut(userCashOut);

                break;


            case 3: //游戏总游戏时长

                YSky.trackUsageDuration();
                break;


        }


    }

}
