/*
 * Decides at startup whether the user must pass real-name verification and reports the result
 * through AuthenticationCompleteCallBack. initAuthentication stores the callback on the singleton,
 * loads the saved verification status and copies it into JMConstant. AuthenticationView later
 * reads both that status and the same callback field. A saved status of 1 skips the form and
 * reuses the stored age; any other value opens AuthenticationView.
 */
package com.sdk.jumeng.realnameauthentication;

import android.app.Activity;
import android.content.Intent;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;

public class AuthenticationCenter {
    private static AuthenticationCenter instance;

    public AuthenticationCompleteCallBack authenticationCompleteCallBack;

    /**
     * Created lazily on first call; this instance holds the callback that AuthenticationView reads
     * back.
     */
    public static AuthenticationCenter getInstance(){
        if (instance == null){
            instance = new AuthenticationCenter();
        }
        return instance;
    }

    // 初始化 并判断是否需要实名认证
    public void initAuthentication(Activity activity, AuthenticationCompleteCallBack authenticationCompleteCallBack){
        this.authenticationCompleteCallBack = authenticationCompleteCallBack;
        // With 0 as the default for a missing entry, a user with no saved status is sent to the
        // form.
        int authenticationViewStatus = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.AuthenticationView_status.getKey(),0);
        JMConstant.getInstance().setAuthenticationViewStatus(authenticationViewStatus);

        if (authenticationViewStatus == 1){
            // 已经实名认证
            int age = JMSQLiteUtils.getInstance().getUserConfig(UserConfigDB.authenticationViewAgeKey.getKey(),0);
            // A missing age also defaults to 0, which counts as a minor. Example: a stored age of
            // 17 sets isMinors, applies the anti-addiction view and reports 0; an age of 18
            // reports 1 and applies nothing.
            boolean isMinors = false;
            if (age < 18){
                isMinors = true;
            }
            if(isMinors){
                // 设置 防沉迷
                JMSApi.getInstance().setAntiAddictionView(activity);
            }

            if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null){
                // Here the anti-addiction view is set before the callback fires, the reverse of
                // AuthenticationView's order.
                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(isMinors ? 0 : 1);
            }
        }else {
            // 显示认证
            showView(activity);
        }
    }


    // 打开实名认证页面
    public void showView(final Activity context) {
        // Posting to the UI thread lets callers use this from any thread; the activity always
        // starts on the main thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, AuthenticationView.class);
                context.startActivity(intent);


            }
        });
    }

}
