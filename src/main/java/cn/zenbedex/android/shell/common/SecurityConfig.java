package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.zenbedex.android.common.util.PrefsStore;

public class SecurityConfig {

    private static int counter = 0;

    public static boolean isDebuggable(Context ctx) {
        // A null ApplicationInfo counts as not debuggable.
        return ctx.getApplicationInfo() != null
                && 0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static String getPrimaryValue(Context ctx){
        if(ctx == null){
            return null;
        }
        return getFallbackValue(ctx);
    }

    private static String readStored(Context context, String keyword) {
        // An empty stored value and a missing key both come back as null.
        String val = PrefsStore.getString(context, keyword, "");
        return "".equals(val) ? null : val;
    }

    private static String getFallbackValue(Context context) {
        return readStored(context, xorDecrypt("5a59525545494d4b454544", 103));
    }

    public static String getSecondaryValue(Context context){
        return readStored(context, xorDecrypt("7a297077363c353223607d347027", 23));
    }

    public static String getValue(Context context, String key) {
        return readStored(context, key);
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and a key.
    private static String xorDecrypt(String data, int k2) {
        try {
            byte k1 = (byte) 0x2e;
            int len = data.length()/2;
            char []d1 = data.toCharArray();
            byte []d2 = new byte[len];
            for(int i = 0; i < len; i++) {
                d2[i] = (byte) ("0123456789abcdef".indexOf(d1[i*2]) << 4 | "0123456789abcdef".indexOf(d1[i*2+1]));
            }
            byte k = (byte) (k1 ^ k2);
            // The first byte takes only this fixed mask. Later bytes use k and the previous plain
            // byte.
            d2[0] ^= 14;
            byte p = d2[0];
            for (int i = 1; i < len; i++){
                d2[i] ^= k ^ p;
                p = d2[i];
            }
            return new String(d2, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
