package cn.zenbedex.android.shell.common;

import android.util.Log;

/**
 * Logs failures that the SDK recovers from, each under its code.
 */
public class ErrorLog {

    public enum Code {
        DECRYPT_ID
    }

    /**
     * Written at warning level under the tag "ErrorLog", as "CODE: message".
     */
    public static void log(Code code, String message) {
        Log.w("ErrorLog", code + ": " + message);
    }
}
