package cn.zenbedex.android.core.plugin;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessInfoCollector extends ReflectiveBase {

    /**
     * Decoded once, when the class is initialised.
     */
    public static final String PROCESS_KEY = decode("4c337e64253f373d2f257e7131342823383374602f3c3634383c373b24393963f25e1fcd3e3e3e3e3e3e8c5e0ddf8c5e1f7f5e1f7f5e0d6d5e0d6d5e1fcd8c5e0ddf3e8c5e1f7f5e0dd03122",
            112);

    /**
     * Throws NullPointerException for a null class, through the base constructor.
     */
    public ProcessInfoCollector(Class clazz) {
        super(clazz);
        this.tag       = decode("5c7b632a317d6e64666a6e6569766b", 34);
        this.className = decode("4c5518024359515b4943181757524e455e551206495a50525e5a515d425f5f05943879ab585858585858ea386bb9ea387919387919386b0b386b0b3879abea386bb958ea387919386bb65744",
                22);
    }

    /**
     * Same chained-XOR hex decoding as the other plugin wrappers, with this class's own constants.
     * Malformed input returns an empty string.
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

            byte k = (byte) (key ^ 0x4e);
            bytes[0] ^= 0x2f;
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

    public String getProcessName() {
        // Returns null if the lookup or the call fails, or if the reflective method returns null.
        return (String) invoke(decode("4129", 59));
    }

    public String getProcessInfo(Context context) {
        // Looked up by exact parameter types, so only an overload taking just a Context matches.
        return (String) invokeDeclared(decode("411e", 14), new Class[]{Context.class}, context);
    }

    public String getProcessInfo(Context context, ActivityManager manager) {
        // The wrong overload cannot be picked, because the parameter types must match exactly.
        return (String) invokeDeclared(decode("416f", 126),
                new Class[]{Context.class, ActivityManager.class}, context, manager);
    }


}
