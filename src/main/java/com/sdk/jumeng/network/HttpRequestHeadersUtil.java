/*
 * Builds the header maps that requests attach, reading token, user id, channel and version from
 * JMConstant each time a method is called. Each call returns a new HashMap, so callers such as
 * ApiRequest can add or replace entries without affecting any other request. The token is sent
 * twice: raw under token, and with a Bearer prefix under Authorization.
 */
package com.sdk.jumeng.network;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.StringUtil;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestHeadersUtil {

    /**
     * params 公共请求头的参数
     *
     * @return
     */
    public static Map<String, String> getCommonHeaderParamsMap() {
        // This map holds the same entries as the user map below except UserId and channel, and its
        // values are typed as String.
        Map<String, String> headerParamsMap = new HashMap<>();
        headerParamsMap.put("appSource", SDKKey.app_Source.getParams());
        headerParamsMap.put("token", JMConstant.getInstance().getToken());
        // A null token is still added: the raw token header holds null and Authorization becomes
        // the text "Bearer null".
        headerParamsMap.put("Authorization", "Bearer " + JMConstant.getInstance().getToken());
        //增加版本号
        headerParamsMap.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        // only header names are logged, token values stay out of the log
        JMLog.d("getCommonHeaderParamsMap=" + GsonUtil.objToJson(headerParamsMap.keySet()));
        return headerParamsMap;
    }


    /**
     * params 公共请求头的参数
     *
     * @return
     */
    public static Map<String, Object> getUserHeaderParamsMap() {
        Map<String, Object> headerParamsMap = new HashMap<>();
        // UserId is stored exactly as getUserId returns it. HttpRequester later turns each header
        // value into text with String.valueOf.
        headerParamsMap.put("UserId", JMConstant.getInstance().getUserId());
        headerParamsMap.put("appSource", SDKKey.app_Source.getParams());
        headerParamsMap.put("token", JMConstant.getInstance().getToken());
        headerParamsMap.put("Authorization", "Bearer " + JMConstant.getInstance().getToken());
        //增加版本号
        headerParamsMap.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        // channel is set here for every user request, so ApiRequest methods that put channel again
        // overwrite this entry.
        headerParamsMap.put("channel", JMConstant.getInstance().getChannel());
        // only header names are logged, token values stay out of the log
        JMLog.d("getCommonHeaderParamsMap=" + GsonUtil.objToJson(headerParamsMap.keySet()));
        return headerParamsMap;
    }

    /**
     * params 公共请求头的参数
     *
     * @param paramsJsonObject
     * @return
     */
    public static JSONObject addCommonHeaderParamsJson(JSONObject paramsJsonObject) {

        return paramsJsonObject;
    }
}
