/*
 * Lists error codes, each pairing an int code with a description, and turns an entry into a
 * JSONObject.
 */
package com.sdk.jumeng.error;

import com.sdk.jumeng.utils.json.JSONObjectUtils;

import org.json.JSONObject;

public enum   CodeEnum {
    CODE_420000(420000,"用户拒绝微信登录"),
    CODE_430000(430000,"用户取消微信登录"),
    CODE_410000(410000,"被数盟封禁"),
    CODE_network_error(410001,"网络错误");
    int code;
    String des;
    CodeEnum(int code,String des){
        this.code=code;
        this.des=des;
    }

    public int getCode() {
        return code;
    }
    public String getDes() {
        return des;
    }

    /**
     * Passes this entry to JSONObjectUtils, so the JSON layout is defined there.
     */
    public JSONObject getJSONObject(){
        return JSONObjectUtils.getCodeError(this);
    }

}
