/*
 * Builds and reads org.json objects: failure payloads with "status" and "message" keys,
 * conversions from Gson output, flattening to a string map, and put/get wrappers that catch
 * JSONException. Object conversion goes object → Gson text → JSONObject, so key names and
 * long-as-string values follow the shared Gson in GsonUtil.
 */
package com.sdk.jumeng.utils.json;

import com.sdk.jumeng.error.CodeEnum;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.JMLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtils {


    /**
     * Arguments are positional: the first becomes "status", the second "message", and any further
     * ones are ignored. No arguments yield an empty object.
     */
    public static JSONObject getOnFail(Object... params) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < params.length; i++) {
            try {
                if (i == 0) {
                    jsonObject.put("status", params[i]);
                }
                if (i == 1) {
                    jsonObject.put("message", params[i]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                JMLog.e(e.getMessage());
            }
        }
        return jsonObject;
    }


    /**
     * Produces a payload such as {"status": code, "message": des} from the enum's getCode and
     * getDes values.
     */
    public static JSONObject getCodeError(CodeEnum codeEnum) {
        return getOnFail(codeEnum.getCode(), codeEnum.getDes());
    }


    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> resultMap = new HashMap<>();

        if (jsonObject == null || jsonObject.length() <= 0) {
            return resultMap;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString stores each value in its string form, so numbers and nested objects or
            // arrays all become strings in the map.
            resultMap.put(key, jsonObject.optString(key));

        }
        return resultMap;
    }


    public static JSONObject objectToJsonObject(Object object) {
        String json = GsonUtil.gson.toJson(object);
        return jsonToJsonObject(json);

    }

    public static JSONObject jsonToJsonObject(String json) {
        // Starting from an empty object means unparsable text, such as a JSON array or "null",
        // yields {} rather than null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            JMLog.e(e.getMessage());
        }
        return jsonObject;
    }

    public static void put(JSONObject jsonObject, String param, Object object) {
        try {
            jsonObject.put(param, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Object get(JSONObject jsonObject, String param, Object defaultValue) {
        try {
            // Any non-null default takes this first branch and returns the raw stored value. A
            // null default matches no branch and is returned unchanged. A missing key throws
            // JSONException, which is printed and answered with defaultValue.
            if (defaultValue instanceof Object) {
                return jsonObject.get(param);
            } else if (defaultValue instanceof JSONObject) {
                return jsonObject.getJSONObject(param);
            } else if (defaultValue instanceof Integer) {
                return jsonObject.getInt(param);
            } else if (defaultValue instanceof Long) {
                return jsonObject.getLong(param);
            } else if (defaultValue instanceof String) {
                return jsonObject.getString(param);
            } else if (defaultValue instanceof Boolean) {
                return jsonObject.getBoolean(param);
            } else if (defaultValue instanceof Double) {
                return jsonObject.getDouble(param);
            } else if (defaultValue instanceof JSONArray) {
                return jsonObject.getJSONArray(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


}
