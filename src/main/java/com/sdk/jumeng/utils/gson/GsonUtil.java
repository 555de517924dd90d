/*
 * Converts between JSON text and objects through static helpers that log and swallow errors
 * instead of throwing.
 */
package com.sdk.jumeng.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.sdk.jumeng.utils.log.JMLog;

import java.lang.reflect.Type;

public class GsonUtil {
    /**
     * Built once in the static block and shared. It writes long and Long values as JSON strings,
     * so 123L serializes as "123".
     */
    public static Gson gson;

    static {
        gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
    }

    private static String TAG = "GsonUtil";

    public static Gson getExposeGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create();
    }

    /**
     * Returns null when parsing fails; objToJson below returns "" instead.
     */
    public static <T> T jsonToObj(String json, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            JMLog.e(TAG, "Json转换obj出错");
        }
        return t;
    }

    public static String objToJson(Object o) {
        String re = "";
        try {
            re = gson.toJson(o);
        } catch (Exception e) {
            JMLog.e(TAG, "Obj转换Json出错");
        }
        return re;
    }

    /**
     * Overload for parameterized targets. It logs the type and the raw JSON at error level before
     * parsing, logs the JSON again after, and returns null on failure.
     */
    public static <T> T jsonToObj(String json, Type typeOfT) {
        T t = null;
        JMLog.e(TAG, typeOfT + "/ **** / " + json);
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
            JMLog.e(TAG, "Json转换obj出错" + e.getMessage());
        }
        JMLog.e(TAG, json);
        return t;
    }


}
