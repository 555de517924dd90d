package cn.zenbedex.android.core.plugin;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class TelephonyInfoCollector extends ReflectiveBase {

    /**
     * Decoded once, when the class is initialised.
     */
    public static final String TELEPHONY_KEY = decode("19337e64253f373d2f257e713134282338337462293a3b2a26393f3575f25e1fcd3e3e3e3e3e3e8c5e0ddf8c5e1f7f5e1f7f5e0d6d5e0d6d5e1fcd8c5e0ddf3e8c5e1f7f5e0dd0333c",
            25);

    public TelephonyInfoCollector(Class clazz) {
        super(clazz);
        this.tag       = decode("0900185148001312030f10161c", 48);
        this.className = decode("1968253f7e646c66747e252a6a6f737863682f39726160717d62646e2ea9054496656565656565d7055684d7054424054424055636055636054496d705568465d705442405568b6867",
                66);
    }

    /**
     * Hex pairs become bytes, and each byte after the first is XORed with the previous decoded
     * byte and a derived key.
     */
    private static String decode(String enc, int key) {
        try {
            String HEX = "0123456789abcdef";
            int len = enc.length() / 2;
            char[] chars = enc.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int a = HEX.indexOf(chars[i * 2]);
                int b = HEX.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte)((a << 4) | b);
            }

            byte k = (byte) (key ^ 0x27);
            bytes[0] ^= 0x7a;
            byte prev = bytes[0];

            for (int i = 1; i < len; i++) {
                bytes[i] = (byte)(prev ^ bytes[i] ^ k);
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public HashMap getCellInfo() {
        // Always null, so the two-argument lookup below always receives a null cell argument.
        return null;
    }

    public String getTelephonyInfo(Context context) {
        // Returns null on any reflective failure or mismatched return type.
        return (String) invoke(decode("1476", 14), context);
    }

    public Map getTelephonyInfo(Context context, TelephonyManager manager) {
        // Casting a non-Map result throws ClassCastException, which is outside invoke's catch.
        return (Map) invoke(decode("140e", 119), context, getCellInfo(), manager);
    }


}
