/*
 * Keeps the account-cancellation callback in a lazily created singleton and opens
 * CancelAccountView. The view reads that callback back from here when the user confirms. Each
 * initCancelAccount call replaces any earlier callback before starting the screen.
 */
package com.sdk.jumeng.cancelaccount;

import android.content.Context;
import android.content.Intent;

import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;

public class CancelAccountCenter {

    private static CancelAccountCenter instance;
    /**
     * Read by CancelAccountView; it may be null, which the view checks before each call.
     */
    public CancelAccountCompleteCallBack cancelAccountCompleteCallBack;

    public static CancelAccountCenter getInstance() {
        if (instance == null) {
            instance = new CancelAccountCenter();
        }
        return instance;
    }

    public void initCancelAccount(Context context, CancelAccountCompleteCallBack cancelAccountCompleteCallBack){
        this.cancelAccountCompleteCallBack=cancelAccountCompleteCallBack;
        showView(context);
    }

    public void showView(Context context) {
        Intent intent = new Intent(context, CancelAccountView.class);
        context.startActivity(intent);
    }
}
