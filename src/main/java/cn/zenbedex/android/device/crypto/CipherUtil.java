/*
 * Wraps javax.crypto Cipher for symmetric encryption with a raw key supplied by the caller, and
 * uses hex text as the ciphertext format. encrypt turns cipher output into uppercase hex bytes
 * through ShellBase, and decrypt parses such hex back before deciphering. Algorithm,
 * transformation and charset names are built at run time by decode.
 */
package cn.zenbedex.android.device.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    private static final String SPARE_NAME = decode("0717045d03", 35);
    private static final String SPARE_LABEL = decode("337664", 71);


    /**
     * Returns null when either argument is null. Otherwise, unlike encrypt, cipher and hex-parsing
     * failures propagate to the caller.
     */
    public static byte[] decrypt(final byte[] encrypted, final byte[] bytePassword) throws Exception {
        if (encrypted == null || bytePassword == null) {
            return null;
        } else {
            SecretKeySpec key = new SecretKeySpec(bytePassword, decode("33485a", 121));
            Cipher cipher = Cipher.getInstance(decode("33796b01177b7c100266756d1b184c787d707a74", 72));
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(ShellBase.hexToBytes(new String(encrypted, decode("070d1e4719", 57))));
        }
    }



    // Decodes an obfuscated hex string with the given key.
    private static String decode(String src, int k1) {
        // Uses the same scheme as the other decode helpers but with this class's own constants:
        // hex pairs become bytes, the first byte is XORed with a constant, and later bytes are
        // chained with the previous result and a key from k1.
        try {
            int n = src.length() / 2;
            char[] c = src.toCharArray();
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) {
                int k = i * 2;
                int high = "0123456789abcdef".indexOf(c[k]) << 4;
                b[i] = (byte) (high | "0123456789abcdef".indexOf(c[k + 1]));
            }
            byte pass = (byte) (k1 ^ 0x35);
            b[0] = (byte) (b[0] ^ 0x72);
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



    public static byte[] encrypt(final byte[] content, final byte[] bytePassword) {
        if (content == null || bytePassword == null) {
            return null;
        } else {
            // Any exception is swallowed and reported as null, so callers cannot tell it apart
            // from a null argument.
            try {
                SecretKeySpec key = new SecretKeySpec(bytePassword, decode("336476",85));
                Cipher cipher = Cipher.getInstance(decode("3324365c4a26214d5f3b283046451125202d2729",21));
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encrypted = cipher.doFinal(content);
                return ShellBase.bytesToHex(encrypted).getBytes(decode("0763702977",87));
            } catch (Exception e) {
                return null;
            }
        }
    }


}
