package com.talrevo.base.yuts;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XMD5Utils {
    /**
     * Lowercase hex MD5 of the UTF-8 text; null gives "".
     */
    public static String stringToMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // Always 32 hex digits, e.g. "abc" gives "900150983cd24fb0d6963f7d28e17f72".
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }
}
