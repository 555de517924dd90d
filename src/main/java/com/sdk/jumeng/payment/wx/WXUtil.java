/*
 * Starts a WeChat authorization request and then binds the returned code to the current user
 * through ApiRequest. setWXLogin stores the caller's WXCallBack on the singleton and sends a
 * SendAuth request. JMWXEntryActivity later receives the reply and either calls login or reports
 * failure through that same field. Each call to setWXLogin replaces the stored callback, so only
 * the most recent caller receives results.
 */
package com.sdk.jumeng.payment.wx;

import android.content.Context;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.JMLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static WXUtil getInstance() {
        synchronized (WXUtil.class) {
            if (instance == null) {
                instance = new WXUtil();
            }
        }
        return instance;
    }

    private static WXUtil instance;

    /**
     * JMWXEntryActivity reads this field directly for failure replies; while it is null, results
     * are dropped.
     */
    public WXCallBack wxCallBack;

    public void setWXLogin(Context context, WXCallBack wxCallBack){
        this.wxCallBack = wxCallBack;
        // 授权登录
        String appId = SDKKey.WX_AppId.getParams();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        // The request asks for the user-info scope and carries a fixed state string; neither value
        // is checked when the reply comes back.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }


    public void login(Context context, String code) {
        JMLog.e("WXEntryActivityWXonResplogin: "+code);
        // A user who is already bound succeeds at once, and the new code is discarded without a
        // server call.
        if (JMConstant.getInstance().getUser().isBindWx()){
            if (wxCallBack != null){
                wxCallBack.onSuccess();
            }
            return;
        }

        // onResponse ignores the returned data, so any response counts as success. Errors pass
        // their code and message through unchanged.
        ApiRequest.getInstance().bindWx(code, new RequestCallback<ResponseModel<BindWxJM>>() {
            @Override
            public void onResponse(String data) {
                if (wxCallBack != null){
                    wxCallBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String errMessage) {
                if (wxCallBack != null){
                    wxCallBack.onFail(code, errMessage);
                }
            }
        });

    }

}
