/*
 * Converts between bytes and hex text and computes message digests returned as hex. bytesToHex
 * emits uppercase hex that hexToBytes can parse back, and both hash methods pass the digest
 * through bytesToHex. Digest algorithm and charset names come from decode at run time.
 */
package cn.zenbedex.android.device.crypto;

import java.security.MessageDigest;

public class ShellBase {

    public static String bytesToHex(final byte[] bytes) {
        if (bytes != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF makes negative bytes positive, and single digits are padded:
                // byte 10 gives "a", padded to "0A", and byte -1 gives "FF".
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                stringBuffer.append(hex.toUpperCase());
            }
            return stringBuffer.toString();
        }
        return "";
    }


    public static byte[] hexToBytes(final String hexString) {
        if (hexString == null)
            return null;
        else if (hexString.length() < 1)
            return null;
        else {
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < hexString.length() / 2; i++) {
                // Each pair is the high digit times 16 plus the low digit. For example, "7F" gives
                // 127, and "FF" gives 255, which the cast stores as -1. An odd final character is
                // ignored, and a non-hex digit throws NumberFormatException.
                bytes[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) * 16
                        + Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
            }
            return bytes;
        }
    }

    public static String hashString(final String value) {
        String hashString = "";
        // A null value or an unavailable algorithm lands in the empty catch, so the method returns
        // an empty string instead of failing.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decode("2f564421524a4e",18));
            messageDigest.update(value.getBytes(decode("2954473e40",10)));
            hashString = bytesToHex(messageDigest.digest());
        } catch (Exception e) {

        }
        return hashString;
    }


    // Decodes an obfuscated hex string with the given key.
    private static String decode(String src, int k1) {
        try {
            int n = src.length() / 2;
            char[] c = src.toCharArray();
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) {
                int k = i * 2;
                int high = "0123456789abcdef".indexOf(c[k]) << 4;
                b[i] = (byte) (high | "0123456789abcdef".indexOf(c[k + 1]));
            }
            byte pass = (byte) (k1 ^ 0x5f);
            b[0] = (byte) (b[0] ^ 0x7c);
            byte temp = b[0];
            for (int i = 1; i < n; i++) {
                b[i] = (byte) (temp ^ b[i] ^ pass);
                temp = b[i];
            }
            String result = new String(b, "UTF-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }



    public static String hashBytes(final byte[] bytes) {
        String hashString = "";
        // As in hashString, any exception leaves the result empty.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(decode("2f6b791c6f7773", 47));
            messageDigest.update(bytes);
            hashString = bytesToHex(messageDigest.digest());
        } catch (Exception e) {
        }
        return hashString;
    }


}
