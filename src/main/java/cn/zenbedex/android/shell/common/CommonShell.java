package cn.zenbedex.android.shell.common;

/**
 * Reads the partner code and the app name out of the built-in default (Defaults). Its key and
 * format are hidden values that this tree doesn't hold, so nothing is decrypted: both give "".
 */
public class CommonShell {
    /**
     * Returns "" for any input, null included, so callers never get a partner code from here.
     */
    public static String decryptPartnerCode(String encrypted) {
        return "";
    }

    /**
     * Same as decryptPartnerCode: always "", whatever is passed.
     */
    public static String decryptAppName(String encrypted) {
        return "";
    }
}
