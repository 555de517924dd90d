/*
 * Keeps one lazily created instance that stores the completion callback and opens HelpView, which
 * reads the callback back from here to report the outcome.
 */
package com.sdk.jumeng.feedback;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;

public class HelpCenter {
    private static  HelpCenter instance;
    public  HelpCompleteCallBack helpCompleteCallBack;
    public static HelpCenter getInstance(){
        if (instance==null){
            instance=new HelpCenter();
        }
        return instance;
    }
    public void initHelp(Context context, HelpCompleteCallBack helpCompleteCallBack){
        // Stored before the activity starts so HelpView can find it, and a later call replaces it.
        this.helpCompleteCallBack=helpCompleteCallBack;
       context.startActivity(new Intent(context, HelpView.class));
    }
}
