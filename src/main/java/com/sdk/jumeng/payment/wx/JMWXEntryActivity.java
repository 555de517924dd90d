/*
 * Receives the reply WeChat sends back after WXUtil.setWXLogin requests authorization, and turns
 * it into a WXCallBack outcome. onCreate and onNewIntent hand the delivered intent to
 * IWXAPI.handleIntent, which calls onResp; onReq ignores incoming requests. Denial, cancellation
 * and any other error code go straight to the callback stored in the WXUtil singleton. Success
 * forwards the authorization code to WXUtil.login. The activity finishes after every reply, so the
 * binding request that login starts reports through that shared callback, not through this
 * activity.
 */
package com.sdk.jumeng.payment.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.error.ErrorCode;
import com.sdk.jumeng.utils.log.JMLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// 微信登录
public class JMWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = SDKKey.WX_AppId.getParams();
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when a new reply reaches an activity that is already
        // running.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The raw code is kept so the default branch can pass it on unchanged. For example, an
        // unmapped code of -5 reaches onFail as -5 with a generic message.
        int result = baseResp.errCode;
        JMLog.e("WXEntryActivityWXonRespopenId: "+baseResp.openId);
        JMLog.e("WXEntryActivityWXonResptransaction: "+baseResp.transaction);
        JMLog.e("WXEntryActivityWXonResperrCode: "+baseResp.errCode);
        JMLog.e("WXEntryActivityWXonResperrStr: "+baseResp.errStr);

        switch (result) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
                // Each failure branch checks for a stored callback first, so a reply that arrives
                // with no caller waiting is only logged.
                if (WXUtil.getInstance().wxCallBack != null){
                    WXUtil.getInstance().wxCallBack
                            .onFail(ErrorCode.WX_ERR_AUTH_DENIED.getCode(), ErrorCode.WX_ERR_AUTH_DENIED.getDes());
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                if (WXUtil.getInstance().wxCallBack != null){
                    WXUtil.getInstance().wxCallBack
                            .onFail(ErrorCode.WX_ERR_USER_CANCEL.getCode(), ErrorCode.WX_ERR_USER_CANCEL.getDes());
                }
                break;
            case BaseResp.ErrCode.ERR_OK: // 用户同意

                // ERR_OK is handled as an authorization reply, so the response is read as
                // SendAuth.Resp to get the code.
                String code = ((SendAuth.Resp) baseResp).code;  //微信返回的code
                WXUtil.getInstance().login(this,code);
                break;
            default:
                if (WXUtil.getInstance().wxCallBack != null){
                    WXUtil.getInstance().wxCallBack.onFail(result,"未知错误");
                }
                break;

        }
        // Runs after every branch and closes this screen, whether or not binding has finished.
        finish();
    }
}
