/*
 * Shows a full-screen notice that a minor cannot play now, with the message chosen by the
 * launching Intent. Its only button reports a forced offline to the callback held by
 * AntiAddictionCenter, then closes the screen. onCreate sets up the window, sends one analytics
 * event per creation, loads the layout by name through MResource, then wires the views in
 * initView.
 */
package com.sdk.jumeng.antiaddiction.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.MResource;

public class AntiAddictionView extends Activity {

    Button confirm;
    int day;
    TextView hour;
    TextView minute;
    int month;
    TextView tvContent;


    int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The soft keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        ThinkingAnalyticsSDKUtils.getInstance().anti_addiction();
        setContentView(MResource.getIdByName(this, "layout", "antiaddiction_view"));
        initView();
    }

    public void initView() {
        confirm = findViewById(MResource.getIdByName(this, "id", "confirm"));
        // The callback is optional; when none is registered the button only closes the screen.
        confirm.setOnClickListener(view -> {
            if (AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack != null) {
                AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack.AntiAddictionForcedOffline();
            }
            finish();
        });

        tvContent = findViewById(MResource.getIdByName(this, "id", "tvContent"));
        // A missing "type" extra counts as 1 and gives the fixed weekend-hours rule; any other
        // value shows the next allowed login day.
        if (getIntent().getIntExtra("type", 1) == 1) {
            tvContent.setText("根据国家防沉迷通知的相关要求，由于您是未成年人，仅能在周五、周六、周日及法定节假日20时至21时进入游戏。");
        } else {
            // Missing date extras default to 0, so the message would then read 0年0月0日.
            year = getIntent().getIntExtra("year", 0);
            month = getIntent().getIntExtra("month", 0);
            day = getIntent().getIntExtra("day", 0);
            tvContent.setText(String.format("%s%s%s%s%s",
                    "您今日的游戏时间已经很长了，根据健康系统规则，您在一段时间内无法登陆游戏。您下次可登陆的时间为", year + "年",
                    month + "月", day + "日", "20时00分，请合理安排游戏时间。"));
        }
    }
}
