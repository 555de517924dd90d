/*
 * Full-screen form that collects a name and an ID card number, validates them, and records the
 * user as verified with an age taken from the card. On submit it checks, in order, a non-empty
 * name, a non-empty ID number, the agreement toggle and the card format, and stops with a toast at
 * the first failure. On success it saves the status and age, reports adult or minor through the
 * callback stored in AuthenticationCenter, applies the anti-addiction view for minors, and closes.
 * The back arrow is hidden with an empty listener, and the back key only shows a notice.
 */
package com.sdk.jumeng.realnameauthentication.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.JMSApi;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.sqlite.key.UserConfigDB;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.IdcardUtils;
import com.sdk.jumeng.utils.MResource;
import com.sdk.jumeng.utils.log.JMLog;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AuthenticationView extends Activity {

    private ImageView authentication_back;
    private EditText real_name;
    private EditText id_card;
    private Button authentication_submit;
    private Button authentication_agree;
    /**
     * Kept so the anonymous listeners can pass this activity as a Context.
     */
    Activity activity = this;
    /**
     * Starts false, so the agreement must be toggled once before submit gets past its third check.
     */
    private boolean is_agree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features and flags are set before setContentView, because requestWindowFeature
        // must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the keyboard hidden on entry, and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The layout and each view id are fetched by passing a resource type and name string to
        // MResource.
        setContentView(MResource.getIdByName(this, "layout", "authentication_view"));
        // 埋点
        ThinkingAnalyticsSDKUtils.getInstance().verified();
        initView();
    }


    public void initView() {
        authentication_back = findViewById(MResource.getIdByName(this, "id", "authentication_back"));
        // The arrow is hidden and its listener does nothing, so it gives no way out of the form.
        authentication_back.setVisibility(View.GONE);
        authentication_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        real_name = findViewById(MResource.getIdByName(this, "id", "real_name"));
        id_card = findViewById(MResource.getIdByName(this, "id", "id_card"));

        authentication_submit = findViewById(MResource.getIdByName(this, "id", "authentication_submit"));
        authentication_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Empty means zero characters. A name made only of spaces passes, while the ID
                // number is trimmed before its format check.
                if (real_name.getText().toString().equals("") || real_name.getText().toString() == null) {
                    Toast.makeText(activity, "姓名不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (id_card.getText().toString().equals("") || id_card.getText().toString() == null) {
                    Toast.makeText(activity, "身份证号码不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }

                // The agreement check comes after the field checks, so an empty field is reported
                // even when the toggle is off.
                if (!is_agree) {
                    Toast.makeText(activity, "请勾选同意认证服务!", Toast.LENGTH_LONG).show();
                    return;
                }

                // 判断身份证格式
                if (!IdcardUtils.validateCard(id_card.getText().toString().trim())) {
                    // 埋点
                    ThinkingAnalyticsSDKUtils.getInstance().submit_verified(0);
                    // Only a format failure records submit_verified(0); the empty-field and
                    // agreement failures above record nothing.
                    Toast.makeText(activity, "身份证号码认证错误!", Toast.LENGTH_LONG).show();
                    return;
                }

                // The trimmed number is passed to IdcardUtils again, and the age it returns drives
                // the minor check below.
                int age = IdcardUtils.getAgeByIdCard(id_card.getText().toString().trim());

                JMLog.e("身份证号码年龄---》" + age);

                // The status is written only while it is still 0, then copied into JMConstant. The
                // saved value makes a later initAuthentication skip this form.
                if (JMConstant.getInstance().getAuthenticationViewStatus() == 0) {
                    JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.AuthenticationView_status.getKey(), 1);
                    JMConstant.getInstance().setAuthenticationViewStatus(1);
                }
                // 埋点
                ThinkingAnalyticsSDKUtils.getInstance().submit_verified(1);
                // 保存年龄
                JMSQLiteUtils.getInstance().addUserConfig(UserConfigDB.authenticationViewAgeKey.getKey(),age);

                // The age is overwritten on every successful submit, even if the user was already
                // verified. Example: age 17 makes isMinors true, so the callback gets 0 and the
                // anti-addiction view is applied; age 18 gives 1 and nothing more.
                boolean isMinors = false;
                if (age < 18){
                    isMinors = true;
                }
                // Here the callback fires before the anti-addiction view is set, the reverse of
                // AuthenticationCenter's order.
                if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null){
                    AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(isMinors ? 0 : 1);
                }

                if(isMinors){
                    // 设置 防沉迷
                    JMSApi.getInstance().setAntiAddictionView(activity);
                }

                // Reached only after every check passes; each failed check returns earlier and
                // leaves the form open.
                finish();
            }
        });

        authentication_agree = findViewById(MResource.getIdByName(this, "id", "authentication_agree"));
        authentication_agree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap flips the flag and swaps the background to match, so an even number of
                // taps leaves it unchecked.
                is_agree = !is_agree;
                if (is_agree){
                    authentication_agree.setBackground(MResource.getDrawableByName(activity,"drawable","authentication_chooes"));
                }else {
                    authentication_agree.setBackground(MResource.getDrawableByName(activity,"drawable","authentication_unchooes"));
                }
            }
        });

    }

    private void getNetTime() {
        // 按网络时间和身份证出生日期判断是否成年
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.baidu.com");
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    long ld = uc.getDate();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(ld);
                    String date = formatter.format(calendar.getTime());
                    if (Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) > 18) {
                        if (AuthenticationCenter.getInstance().authenticationCompleteCallBack != null){
                            AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
                        }
                    } else if (Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) < 18) {
                        if (AuthenticationCenter.getInstance() != null){
                            AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
                        }
                    }
                    // 如果相等，则还要去比较
                    else if (Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(id_card.getText().toString().substring(6, 10)) == 18) {
                        if (Integer.parseInt(date.substring(5, 7)) > Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
                            if (AuthenticationCenter.getInstance() != null){
                                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
                            }
                        } else if (Integer.parseInt(date.substring(5, 7)) < Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
                            if (AuthenticationCenter.getInstance() != null){
                                AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
                            }
                        } else if (Integer.parseInt(date.substring(5, 7)) == Integer.parseInt(id_card.getText().toString().substring(10, 12))) {
                            if (Integer.parseInt(date.substring(8, 10)) >= Integer.parseInt(id_card.getText().toString().substring(12, 14))) {

                                if (AuthenticationCenter.getInstance() != null){
                                    AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(1);
                                }
                            } else {
                                if (AuthenticationCenter.getInstance() != null){
                                    AuthenticationCenter.getInstance().authenticationCompleteCallBack.AuthenticationSuccess(0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action shows the notice. super.onKeyDown is not called, and
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Toast.makeText(activity, "根据国家规定，必须实名认证后才能进入游戏。", Toast.LENGTH_LONG).show();
        }
        return false;
    }

}
