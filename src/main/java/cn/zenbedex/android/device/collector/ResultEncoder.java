package cn.zenbedex.android.device.collector;

import android.util.Base64;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a collection into its payload: the JSON {"code": code, "data": {...}} as Base64 text.
 */
final class ResultEncoder {

    static String encode(Map data, int code) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("data", new JSONObject(data));
            // NO_WRAP keeps the Base64 text on one line. Any exception while building or encoding
            // gives null instead of a payload.
            return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
