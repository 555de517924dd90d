package cn.zenbedex.mobrisk.captcha;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRisk;
import cn.zenbedex.mobrisk.config.ConfigStrings;
import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.Logger;
import cn.zenbedex.mobrisk.util.ReflectUtils;

/**
 * Country-specific configuration resolver
 */
public class CountryResolver {

    public static void run(String country) {
        String type = null;
        if (country.equals(TDRisk.COUNTRY_SG)) {
            type = ConfigStrings.SG_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_US)) {
            type = ConfigStrings.US_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_IDNA)) {
            type = ConfigStrings.IDNA_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_FRA)) {
            type = ConfigStrings.FRA_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_CN)) {
            type = ConfigStrings.CN_VALUE;
        }
        if (type == null) {
            Logger.debug(decryptBase64("CClFJCkzCyZmJQo3KDIXO3xm") + country);
            return;
        }
        ReflectUtils.setField(decryptBase64("JShLNikoAiYzKEsjKCIXLS8iSyAzIQk7aAQQJSo/"), null, decryptBase64("NSMRATM1ES0rDgoxMg=="), type);
        ReflectUtils.invokeMethod(decryptBase64("JShLNikoAiYzKEsjKCIXLS8iSyAzIQk7aAQQJSo/"), null, decryptHex("23156e084d36502a760563187c0b", 45), AppContext.getContext(), decryptHex("2974232e382f312c2037", 70), ConfigStrings.TARGET_FIELD);
    }

    // Decodes a hex string obfuscated with a chained XOR
    public static String decryptHex(String ciphertext, int key) {
        try {
            int length = ciphertext.length() / 2;
            char[] cipherChars = ciphertext.toCharArray();
            byte[] cipherBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int position = i * 2;
                int high = "0123456789abcdef".indexOf(cipherChars[position]) << 4;
                int low = "0123456789abcdef".indexOf(cipherChars[position + 1]);
                cipherBytes[i] = (byte) (high | low);
            }
            byte keyBase = (byte) (key ^ 0x3f);
            cipherBytes[0] = (byte) (cipherBytes[0] ^ 0x4a);
            byte prev = cipherBytes[0];
            for (int i = 1; i < length; i++) {
                byte temp = cipherBytes[i];
                byte dec = (byte) (prev ^ cipherBytes[i] ^ keyBase);
                cipherBytes[i] = dec;
                prev = temp;
            }
            return new String(cipherBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string obfuscated with a repeating XOR key
    public static String decryptBase64(String ciphertext) {
        try {
            byte[] cipherBytes = Base64.decode(ciphertext, 0);
            int len = cipherBytes.length;
            byte[] keyArr = "FFeB".getBytes();
            int keyLen = keyArr.length;
            for (int i = 0; i < len; i++) {
                cipherBytes[i] = (byte) (cipherBytes[i] ^ keyArr[i % keyLen]);
            }
            return new String(cipherBytes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
