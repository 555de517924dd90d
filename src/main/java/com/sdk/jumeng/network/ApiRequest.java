/*
 * Builds one request per server endpoint and hands it to HttpRequesterFactory, as a JSON POST in
 * every method except getZeroLuckLoad, which uses a GET. Each method starts from the header map of
 * HttpRequestHeadersUtil.getUserHeaderParamsMap and fills a body map from values held by the
 * JMConstant singleton, SDKKey and YSky. All of these values are read when the method runs, so
 * they reflect whatever JMConstant holds at that moment. Some methods wrap the caller's callback
 * so the reply is first written into JMConstant (user, create time, review switches) or into the
 * YSky blacklist flag. The ad-watch, eCPM and risk-audit calls ignore their replies.
 */
package com.sdk.jumeng.network;

import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YLuckRelevantEntry;
import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.cancelaccount.bean.LogoutJM;
import com.sdk.jumeng.entity.JMUser;
import com.sdk.jumeng.entity.LoginDataJM;
import com.sdk.jumeng.feedback.bean.FeedBackJM;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.callback.ReqYSwitchCallBack;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.url.UrlAPI;
import com.sdk.jumeng.utils.DeviceUtil;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.StringUtil;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 */
public class ApiRequest {
    /**
     * Single shared instance, created on first use inside the class lock in getInstance.
     */
    private static ApiRequest mInstance;

    /**
     * Every call takes the class lock, even after the instance exists.
     */
    public static ApiRequest getInstance() {
        synchronized (ApiRequest.class) {
            if (mInstance == null) {
                mInstance = new ApiRequest();
            }
        }
        return mInstance;
    }

    /**
     * 无感知登陆
     *
     * @param callback
     */
    public void loginById(RequestCallback<LoginDataJM> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        // The body carries only device identity (package, device id, fingerprint, oaid); the user
        // id and token travel only in the headers built above.
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", JMConstant.getInstance().getAppPackage());
        params.put("deviceId", JMConstant.getInstance().getSm_id());
        params.put("fingerprint", JMConstant.getInstance().getFingerprint());
        params.put("oaid", JMConstant.getInstance().getMsa_id());
        HttpRequesterFactory.post(UrlAPI.loginById.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 获取隐私协议的接口
     *
     * @param callback
     */
    public void getPrivacyAgreement(RequestCallback<List<ProtocolConfigDataJM>> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        // getUserHeaderParamsMap already sets "channel", so this put replaces that value with
        // the same getter's result.
        headers.put("channel", JMConstant.getInstance().getChannel());
        // reqAppSource sends the same SDKKey value as the appSource header, under a second name.
        // The body map stays empty, so every input of this request is in the headers.
        headers.put("reqAppSource", SDKKey.app_Source.getParams());
        Map<String, Object> params = new HashMap<>();
        HttpRequesterFactory.post(UrlAPI.app_v1_protocolConfig_list.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 意见反馈
     *
     * @param callback 回调
     */
    public void setFeedback(String contact, String content, RequestCallback<ResponseModel<FeedBackJM>> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // feedbackType is fixed at 1 and picture is always an empty string, so only text feedback
        // goes out. contact and content are put into the map as given.
        params.put("channel", JMConstant.getInstance().getChannel());
        params.put("appSource", SDKKey.app_Source.getParams());
        // This is the version code that StringUtil derives from the version name, the same value
        // the appVersion header already carries.
        params.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        params.put("userId", JMConstant.getInstance().getUserId());
        params.put("deviceId", JMConstant.getInstance().getSm_id());
        params.put("feedbackType", 1);
        params.put("content", content);
        params.put("contact", contact);
        params.put("picture", "");
        HttpRequesterFactory.post(UrlAPI.app_v1_feedback_submit.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 注销账号
     *
     * @param callback 回调
     */
    public void logoutAccount(RequestCallback<ResponseModel<LogoutJM>> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // The body is empty, so the account to close is identified only by the UserId, token and
        // Authorization headers.
        HttpRequesterFactory.post(UrlAPI.v1_logOff.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 绑定微信
     */
    public void bindWx(String code, RequestCallback<ResponseModel<BindWxJM>> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // code is forwarded unchanged; the account it is bound to comes from the headers.
        params.put("code", code);
        HttpRequesterFactory.post(UrlAPI.v1_bindWx.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 微信支付接口
     */
    public void wxPay(Context context, int configId, String businessType, RequestCallback<ResponseModel<BindWxJM>> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        // This replaces the UserId header, which getUserHeaderParamsMap stores as getUserId
        // returns it, with its String.valueOf form.
        headers.put("UserId", String.valueOf(JMConstant.getInstance().getUserId()));
        Map<String, Object> params = new HashMap<>();
        // Both address fields are read from the device at call time; context is used only by
        // getIpAddress.
        params.put("ipv6", DeviceUtil.validateV6());
        params.put("ip", DeviceUtil.getIpAddress(context));
        params.put("channel", JMConstant.getInstance().getChannel());
        params.put("finger_print", JMConstant.getInstance().getFingerprint());
        params.put("pkg", JMConstant.getInstance().getAppPackage());
        params.put("app_version", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        // configId picks the product and businessType its kind. Both are sent exactly as the
        // caller passes them.
        params.put("business_type", businessType);/*商品类型*/
        params.put("config_id", configId);/*商品id*/
        // platform and adxId come from YSky rather than JMConstant, so they reflect YSky's state
        // at the moment the order is placed.
        params.put("platform", YSky.getAdPlatformId());
        params.put("adxId", YSky.getAdXId());
        HttpRequesterFactory.post(UrlAPI.pay_v1_pay.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 获取用户账号信息数据
     */
    public void getUserAccount(RequestCallback<Object> callback) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // The caller's callback is wrapped so that the reply is stored in JMConstant before the
        // caller sees it.
        HttpRequesterFactory.post(UrlAPI.user_account_getUserAccount.getHttpUrl(), headers, params, "application/json", new RequestCallback<Object>() {
            @Override
            public void onResponse(String body) {
                JMLog.d("getUserAccount-->" + body);
                JMConstant.getInstance().setUser(GsonUtil.jsonToObj(body, JMUser.class));//对用户信息赋值
                // Data that does not map to JMUser (empty, null or not an object) reaches onError.
                if (JMConstant.getInstance().getUser() == null) {
                    callback.onError(ErrorCode.gson_form_error.getCode(), ErrorCode.gson_form_error.getDes());
                    return;
                }
                // The create time is copied only after a user was parsed, so a failed parse leaves
                // the stored create time as it was.
                JMConstant.getInstance().setCreateTime(JMConstant.getInstance().getUser().getCreateTime());//对创建时间赋值
                callback.onResponse(body);
            }
            @Override
            public void onError(int code, String message) {
                // Transport and server errors pass through unchanged and leave JMConstant
                // untouched.
                callback.onError(code, message);
            }
        });
    }

    /**
     * 初始化信息接口
     */
    public void getZeroLuckLoad(ReqYSwitchCallBack reqYSwitchCallBack) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // All inputs go into the query string built by UrlBuilder, and params stays empty.
        // deviceId here is YSky's fingerprint, not the getSm_id value that the other calls send as
        // deviceId.
        String url = new UrlBuilder()
                .url(UrlAPI.zero_luck_load.getHttpUrl())
                .addParameter("channel", JMConstant.getInstance().getChannel())
                .addParameter("appSource", SDKKey.app_Source.getParams())
                .addParameter("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()))
                .addParameter("deviceId", YSky.getFingerprint())
                .build();
        JMLog.d("url=" + url);
        HttpRequesterFactory.get(url, headers, params, new RequestCallback<Object>() {
            @Override
            public void onResponse(String body) {
                JMLog.d("getZeroLuckLoad--1-->" + body);
                // The body goes through YSky.decode first and is then parsed into
                // YLuckRelevantEntry. A parse that yields null ends in onFail below.
                YLuckRelevantEntry zeroLuckRelatedEntity = GsonUtil.jsonToObj(YSky.decode(body), YLuckRelevantEntry.class);
                // An entry without its channelSwitchReview (nullable) reaches onFail.
                if (zeroLuckRelatedEntity != null && zeroLuckRelatedEntity.getChannelSwitchReview() != null) {
                    JMLog.d("getZeroLuckLoad--2-->" + GsonUtil.objToJson(zeroLuckRelatedEntity));
                    // The three review switches are stored before onSuccess is called, so code run
                    // from onSuccess already reads the new values.
                    JMConstant.getInstance().setRealName(zeroLuckRelatedEntity.getChannelSwitchReview().getRealName());
                    JMConstant.getInstance().setProtocolStatus(zeroLuckRelatedEntity.getChannelSwitchReview().getProtocolStatus());
                    JMConstant.getInstance().setApplyAuth(zeroLuckRelatedEntity.getChannelSwitchReview().getApplyAuth());
                    // reqYSwitchCallBack may be null; in that case the switches are still stored
                    // but nobody is notified.
                    if (reqYSwitchCallBack != null) {
                        reqYSwitchCallBack.onSuccess();
                    }
                } else {
                    if (reqYSwitchCallBack != null) {
                        reqYSwitchCallBack.onFail();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Every transport or server error becomes a plain onFail, with the code and
                // message dropped.
                if (reqYSwitchCallBack != null) {
                    reqYSwitchCallBack.onFail();
                }
            }
        });
    }


    /**
     * 修改广告API 埋点埋点
     *
     * @param type
     */
    public void update_user_ad_watch(String type) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // At most one key is set, because the four compared values differ. Any other type sends an
        // empty body, and the request is still made.
        if (type.equals("0")) {//开屏
            params.put("openScreenValue", 1);
        }
        if (type.equals("1")) {//激励视频
            params.put("incentiveVideoValue", 1);
        }
        if (type.equals("2")) {//信息流
            params.put("informationStreamValue", 1);
        }
        if (type.equals("3")) {//插屏
            params.put("insertScreenValue", 1);
        }
        // Both callbacks are empty, so a failure is silent and nothing is retried.
        HttpRequesterFactory.post(UrlAPI.update_user_ad_watch.getHttpUrl(), headers, params, "application/json", new RequestCallback<Object>() {
            @Override
            public void onResponse(String body) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 获取用户广告风险
     */
    public void get_user_ad_risk() {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        params.put("appSource", SDKKey.app_Source.getParams());
        params.put("channel", JMConstant.getInstance().getChannel());
        params.put("fingerPrint", JMConstant.getInstance().getFingerprint());
        params.put("pkg", JMConstant.getInstance().getAppPackage());
        params.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        // The reply sets a global YSky flag and is not passed back to any caller.
        HttpRequesterFactory.post(UrlAPI.get_user_ad_risk.getHttpUrl(), headers, params, "application/json", new RequestCallback<Object>() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JMLog.e("get_user_ad_risk   onResponse----->" + jsonObject.getInt("code"));
                    // Only the code field of the received body decides the flag: 5000 sets it, and
                    // any other integer clears it. A body without an integer code throws into the
                    // catch below and leaves the flag as it was.
                    YSky.setBlacklist(jsonObject.getInt("code") == 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // On error the flag is not changed; only the code is logged.
                JMLog.e("get_user_ad_risk   onError----->" + code);
            }
        });
    }

    /**
     * 修改用户广告cpm
     */
    public void update_user_ecpm(double ecpm) {
        Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        // ecpm is sent as a double. Both callbacks are empty, so the outcome is never reported.
        params.put("ecpm", ecpm);
        HttpRequesterFactory.post(UrlAPI.update_user_ecpm.getHttpUrl(), headers, params, "application/json", new RequestCallback<Object>() {
            @Override
            public void onResponse(String body) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 风控审核接口
     */
    public void smRiskAudit(Context context) {
        // Main.onEvent supplies a session id through the lambda, and the audit request is sent
        // only when that id is non-empty. The channel is read from the field directly, not through
        // getChannel.
        Main.onEvent(context, JMConstant.getInstance().channel, "message", 1, sessionId -> {
            if (TextUtils.isEmpty(sessionId)) {
                JMLog.d("smRiskAudit", "smRiskAudit 认证失败");
            } else {
                Map<String, Object> headers = HttpRequestHeadersUtil.getUserHeaderParamsMap();
                Map<String, Object> params = new HashMap<>();
                params.put("pkg", JMConstant.getInstance().getAppPackage());
                params.put("sessionId", sessionId);
                // smFingerprint carries getSm_id, the same value that loginById sends as deviceId.
                params.put("smFingerprint", JMConstant.getInstance().getSm_id());
                HttpRequesterFactory.post(UrlAPI.zt_smRiskAudit.getHttpUrl(), headers, params, "application/json", new RequestCallback<Object>() {
                    @Override
                    public void onResponse(String body) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
        });
    }

    /**
     * 实名认证接口
     *
     * @param name
     * @param idCardCode
     */
    public void realNameVerify(String name, String idCardCode) {
    }
}
