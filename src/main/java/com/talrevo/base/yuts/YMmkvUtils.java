package com.talrevo.base.yuts;

import com.tencent.mmkv.MMKV;

/**
 * The SDK's key-value store over MMKV's default instance; missing keys read as "", 0 or false.
 */
public class YMmkvUtils {

    public static void set(String key, String value) {
        // All keys share MMKV's one default instance, so the SDK's names must not clash with the
        // host's.
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, double value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Values are not type-checked here; read each key with the getter of the type it was set as.
     */
    public static void set(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        // MMKV must be initialized before any call in this class.
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static double getDouble(String key) {
        // There is no overload that takes a default; a missing key reads as 0.0.
        return MMKV.defaultMMKV().decodeDouble(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }
}
