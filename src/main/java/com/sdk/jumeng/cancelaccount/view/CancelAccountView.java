/*
 * Asks the user to confirm deleting their account. Cancel just closes the screen; confirm sends
 * the logout request through ApiRequest. The result is logged to analytics and passed to the
 * callback stored in CancelAccountCenter, and on success the whole process is ended.
 */
package com.sdk.jumeng.cancelaccount.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.cancelaccount.bean.LogoutJM;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.MResource;

public class CancelAccountView extends Activity {
    private Button cancle_account_cancle;
    private Button cancle_account_confirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "cancel_account_view"));
        initView();
    }

    public void initView() {
        cancle_account_cancle = findViewById(MResource.getIdByName(this, "id", "cancle_account_cancle"));
        // Closing here reports nothing to the callback.
        cancle_account_cancle.setOnClickListener(view -> {
            finish();
        });
        cancle_account_confirm = findViewById(MResource.getIdByName(this, "id", "cancle_account_confirm"));
        cancle_account_confirm.setOnClickListener(view -> {

            // When JMConstant's debug flag is set, the app exits at once, with no request,
            // analytics event or callback.
            if (JMConstant.getInstance().isDebug_BaiBao()) {
                finish();
                System.exit(0);
            } else {
                ApiRequest.getInstance().logoutAccount(new RequestCallback<ResponseModel<LogoutJM>>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(CancelAccountView.this, "注销成功", Toast.LENGTH_SHORT).show();
                        // Success is logged as code 1, in the same slot that carries the server
                        // error code on failure.
                        ThinkingAnalyticsSDKUtils.getInstance().app_logout(1);
                        if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
                            CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountSuccess();
                        }
                        finish();
                        // The process ends right after the callback returns, so the caller must
                        // finish its work synchronously inside CancelAccountSuccess.
                        System.exit(0);
                    }

                    @Override
                    public void onError(int code, String message) {

                        ThinkingAnalyticsSDKUtils.getInstance().app_logout(code);
                        // The Toast is posted to the main thread so it shows whichever thread
                        // delivers the error.
                        runOnUiThread(() -> {
                            Toast.makeText(CancelAccountView.this, message, Toast.LENGTH_SHORT).show();
                        });
                        // The screen stays open after a failure, so the user can retry or cancel.
                        if (CancelAccountCenter.getInstance().cancelAccountCompleteCallBack != null) {
                            CancelAccountCenter.getInstance().cancelAccountCompleteCallBack.CancelAccountFail(code);
                        }
                    }
                });
            }
        });
    }
}
