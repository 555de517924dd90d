/*
 * Hashes a string with a MessageDigest whose algorithm and charset names come from the private
 * XOR-chain decode, and returns the digest as lowercase hex padded to 32 characters. shortHash
 * cuts the 16 characters at positions 8 to 23 out of that padded string. If the algorithm or
 * charset is unavailable, the error is printed and the empty string is padded instead.
 */
package cn.zenbedex.android.bugly.io;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FingerprintDigest {
    /**
     * Left-pads the hex digest until it is 32 characters long.
     */
    private static String padHash(String input) {
        // BigInteger.toString(16) drops leading zero digits, so the decoded prefix is prepended
        // one round at a time until the length is exactly 32.
        return input.length() != 32 ? padHash(decode("5a", 10) + input) : input;
    }

    public static String shortHash(String input) {
        // substring(8, 24) relies on hexDigest always returning the padded 32-character result.
        return hexDigest(input).substring(8, 24);
    }

    public static String hexDigest(String input) {
        String hex = "";
        try {
            MessageDigest instance = MessageDigest.getInstance(decode("272a52", 81));
            instance.reset();
            instance.update(input.getBytes(decode("3f73601967", 0)));
            // Signum 1 makes the digest bytes read as a non-negative number, so the hex string has
            // no minus sign.
            hex = new BigInteger(1, instance.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return padHash(hex);
    }

    /**
     * Decodes a hex string whose bytes are chained with XOR.
     */
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // The constants differ from class to class, so an encoded string must be decoded by
            // the helper in the class that holds it.
            byte mask = (byte) (key ^ 0x72);
            bytes[0] ^= 0x6a;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
