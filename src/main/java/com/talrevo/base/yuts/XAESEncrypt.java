package com.talrevo.base.yuts;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with this project's own key, Base64 text on the outside: the cipher of
 * the server protocol's encrypted bodies.
 */
public class XAESEncrypt {
    /**
     * The key bytes must number 16, 24 or 32, or init throws and both methods return null.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("talrevo-ysky-aes".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            // Any failure, null text included, gives null instead of an exception.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the text is not Base64 of a block this key encrypted.
     */
    public static String decode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // The plain bytes are read as UTF-8.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
