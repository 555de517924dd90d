package com.anythink.publish.core.loader.utils;

import java.security.MessageDigest;

public final class HashUtil {
    /** MD5, in lower-case hex. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x prints a negative byte as unsigned and pads it, so each byte gives two
                // digits: 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Unchecked, so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }
}
