package com.sdk.jumeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.jumeng.JuMengSDKAPP;

/**
 * The SDK's SharedPreferences ("jumeng_sdk"); a value is read with the type of its default.
 */
public class SPUtils {

    private static SharedPreferences prefs() {
        return JuMengSDKAPP.getContext().getSharedPreferences("jumeng_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Double, null and any other type are stored as their string form; null becomes "null".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk later, so a get right after sees the new
        // value.
        editor.apply();
    }

    /**
     * The default's type picks the getter. A key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        // A null default is passed as the text "null".
        return prefs.getString(key, String.valueOf(defaultValue));
    }
}
