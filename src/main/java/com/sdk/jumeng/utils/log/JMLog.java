/*
 * Forwards SDK log messages to android.util.Log at four levels, with or without a caller tag, and
 * only while the SDK's log switch is on. Messages longer than MAX_LENGTH are split into numbered
 * chunks of at most MAX_LENGTH characters each.
 */
package com.sdk.jumeng.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.jumeng.utils.SDKKey;

public class JMLog {

    /**
     * Tag used by the one-argument overloads.
     */
    public final static String tag = "JMLog:";
    /**
     * Log单条消息最大长度，如果超过这个长度则一行Log无法完全显示，代码将拆成多条LOG输出
     */
    public final static int MAX_LENGTH = 2000;


    public static void i(String message) {
        maxPrint(Type.I, tag, message);
    }

    public static void e(String message) {
        maxPrint(Type.E, tag, message);
    }

    public static void d(String message) {
        maxPrint(Type.D, tag, message);
    }

    public static void w(String message) {
        maxPrint(Type.W, tag, message);
    }

    public static void i(String tag, String message) {
        maxPrint(Type.I, tag, message);
    }

    public static void e(String tag, String message) {
        maxPrint(Type.E, tag, message);
    }

    public static void d(String tag, String message) {
        maxPrint(Type.D, tag, message);
    }

    public static void w(String tag, String message) {
        maxPrint(Type.W, tag, message);
    }

    private static void maxPrint(Type type, String tag, String message) {
        // The switch is the string held by SDKKey.app_Log read with Boolean.parseBoolean. Only
        // "true", in any letter case, enables output; null or any other text silences every level.
        if (!Boolean.parseBoolean(SDKKey.app_Log.getParams())) {
            return;
        }
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message)) {
            typePrint(type, tag, message);
            return;
        }

        int msgLength = message.length();
        if (msgLength > MAX_LENGTH) {
            String log = message;
            int count = 0;
            // Chunks are tagged tag[1], tag[2] and so on, and each begins with a space and a
            // newline. For example, 4500 characters print as [1] 2000, [2] 2000 and [3] 500.
            msgLength = MAX_LENGTH + 1;
            String currentTag;
            while (msgLength > MAX_LENGTH) {
                count++;
                currentTag = tag + "[" + count + "]";
                typePrint(type, currentTag, " \n" + log.substring(0, MAX_LENGTH));
                log = log.substring(MAX_LENGTH);
                msgLength = log.length();
            }
            // This always holds once the loop ends, so the remainder prints as the last chunk.
            // When the length is an exact multiple of 2000, this chunk is empty.
            if (msgLength <= MAX_LENGTH) {
                count++;
                currentTag = tag + "[" + count + "]";
                typePrint(type, currentTag, " \n" + log);
            }
        } else {
            typePrint(type, tag, message);
        }
    }

    private static void typePrint(Type type, String tag, String message) {
        switch (type) {
            case I: {
                Log.i(tag, message);
                break;
            }
            case E: {
                Log.e(tag, message);
                break;
            }
            case W: {
                Log.w(tag, message);
                break;
            }
            case D: {
                Log.d(tag, message);
                break;
            }
        }


    }


    public enum Type {
        I,
        E,
        D,
        W
    }
}
