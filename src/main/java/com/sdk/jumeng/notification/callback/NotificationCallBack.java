/*
 * Callback that receives one JSON object on success and another on failure.
 */
package com.sdk.jumeng.notification.callback;

import org.json.JSONObject;

public interface NotificationCallBack {

    void onSuccess(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);

}
