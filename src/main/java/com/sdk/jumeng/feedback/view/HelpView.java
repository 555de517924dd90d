/*
 * Shows the feedback form and checks the content and phone length before anything is sent. Valid
 * input goes through ApiRequest.setFeedback. The result is reported to analytics and to the
 * callback held in HelpCenter. On success the activity closes. On failure it stays open with the
 * input kept, so the user can retry.
 */
package com.sdk.jumeng.feedback.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.bean.FeedBackJM;
import com.sdk.jumeng.network.ApiRequest;
import com.sdk.jumeng.network.ResponseModel;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.MResource;

public class HelpView extends Activity {
    private ImageView help_back;
    private EditText help_content,help_phone;
    private Button help_submit;
    /**
     * Kept so the anonymous listeners can pass the activity to Toast.
     */
    Activity activity=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name through MResource at runtime, not through
        // generated R constants.
        setContentView(MResource.getIdByName(this,"layout","feedback_view"));
        // Logs a feedback analytics event each time the screen is created.
        ThinkingAnalyticsSDKUtils.getInstance().feedback();
        initView();
    }

    public  void initView() {
        help_back=findViewById(MResource.getIdByName(this,"id","help_back"));
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        help_submit=findViewById(MResource.getIdByName(this,"id","help_submit"));
        help_content=findViewById(MResource.getIdByName(this,"id","help_content"));
        help_phone=findViewById(MResource.getIdByName(this,"id","help_phone"));
        help_submit.setOnClickListener((v)->{
            // Content under 10 characters is rejected: with 9 characters the user sees a toast and
            // no request is sent.
            if (help_content.getText().toString().length()<10){
                Toast.makeText(activity,"请输入不少于10个字的内容",Toast.LENGTH_LONG).show();
                return;
            }
            // Only the length is checked, so exactly 11 characters passes whether or not they are
            // digits.
            if (help_phone.getText().toString().length()!=11){
                Toast.makeText(activity,"请输入正确的手机号",Toast.LENGTH_LONG).show();
                return;
            }
            // The phone number is passed first and the content second.
            ApiRequest.getInstance().setFeedback(help_phone.getText().toString(), help_content.getText().toString(), new RequestCallback<ResponseModel<FeedBackJM>>(){
                @Override
                public void onResponse(String jsonResponse) {
                    // Success is logged as 1, while a failure logs the error code it received.
                    ThinkingAnalyticsSDKUtils.getInstance().submit_feedback(1);
                    Toast.makeText(activity,"发送成功，感谢您的反馈",Toast.LENGTH_LONG).show();
                    // The callback is null if this screen was opened without HelpCenter.initHelp.
                    if(HelpCenter.getInstance().helpCompleteCallBack!=null){
                        HelpCenter.getInstance().helpCompleteCallBack.HelpSuccess();
                    }
                    finish();
                }
                @Override
                public void onError(int code, String message) {
                    Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                    ThinkingAnalyticsSDKUtils.getInstance().submit_feedback(code);
                    if(HelpCenter.getInstance().helpCompleteCallBack!=null){
                        HelpCenter.getInstance().helpCompleteCallBack.HelpFail();
                    }

                }
            });
        });
    }
}
