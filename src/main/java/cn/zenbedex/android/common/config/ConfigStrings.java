package cn.zenbedex.android.common.config;

public class ConfigStrings {

    /**
     * Every constant is decoded during class initialization. If one fails, it becomes "" and does
     * not stop the others from loading.
     */
    public static final String CONFIG_01 = decode("5d752c2b6a60696e7f3c21682c7b", 109);
    public static final String CONFIG_02 = decode("41130f0b0c461a0f42181d041a101b1c0f4055140e060c1e144f4f041e", 7);

    public static final String CONFIG_03 = decode("4a424c0d105b59514a544e54484f0e025e53404b494c5c4914145e", 70);
    public static final String CONFIG_04 = decode("41415d595e14485d144b0307465c545e4c461d1d564c061352574b405b500a313a4a025f4054525854161944415c", 85);
    public static final String CONFIG_05 = decode("5c1f0c550b", 22);
    public static final String CONFIG_06 = decode("41011d191e54081d410957560b43520c04000d575d160c", 21);
    public static final String CONFIG_07 = decode("4135292d2a603c29643e3b223c233d60733228202a383269692238", 33);
    public static final String CONFIG_08 = decode("412d3135327824317c26233a243d376c6b2a303832202a71713a20", 57);
    public static final String CONFIG_09 = decode("41021e1a1d570b1e53090c150b0e1314115144051f171d0f055e5e150f", 22);
    public static final String CONFIG_10 = decode("5d0d1f0b", 21);
    public static final String CONFIG_11 = decode("41382420276d31246d32203532237e7e3f252d27353f64642f357f6a2b2e32392229734843337b26392d2b212d6f603d3825", 44);

    public static final String CONFIG_12 = decode("48111408031813", 22);
    public static final String CONFIG_13 = decode("41435f5b5c164a5f16495b4e49580505445e565c4e441f1f544e", 87);
    public static final String CONFIG_14 = decode("41425e5a5d174b5e17480004455f575d4f451e1e554f", 86);
    public static final String CONFIG_15 = decode("41594541460c5045034847531b1f5e444c46545e05054e54", 77);
    public static final String CONFIG_16 = decode("062c6d68747f646f350e05753d607f6b6d676b29267b7e63", 106);

    public static final String CONFIG_17 = decode("5d70292c717b", 104);
    public static final String CONFIG_18 = decode("414a5652551f43560c504340080c4d575f55474d16165d47", 94);
    public static final String CONFIG_19 = decode("07662c7522", 52);
    public static final String CONFIG_20 = decode("4801102e3f1c18", 24);
    public static final String CONFIG_21 = decode("1d585d5d59595f", 74);

    public static final String CONFIG_22 = decode("7d68636474787c7a747475", 112);
    public static final String CONFIG_23 = decode("415e4246410b57420b565145541c1859434b41535902024953", 74);
    public static final String CONFIG_24 = decode("412a3632357f23366a223720686c2d373f35272d76763d27", 62);
    public static final String CONFIG_25 = decode("5d247d6d2939", 60);
    public static final String CONFIG_26 = decode("412b3733347e22377a20253c22606d2c363e34262c77773c26", 63);
    /**
     * These are null rather than compile-time constants, so classes that copy them get null at
     * runtime and must handle that.
     */
    public static final String DEFAULT_REPORT_URL = null;
    public static final String DEFAULT_BACKUP_URL = null;
    public static final String USER_AGENT = null;
    public static final String APP_KEY = null;
    public static final String DEFAULT_BASE_URL = null;
    public static final String CHANNEL_ID = null;
    public static final String SECRET_KEY = null;
    /**
     * Same scheme as the other decode methods, but with key seed ^ 0x08 and first-byte mask 0x29.
     * Example: seed 109 is 0x6d, and 0x6d ^ 0x08 gives key 0x65. Bytes depend on the previous
     * output byte, so editing one hex pair changes every character after it. Input that is not
     * lowercase hex makes indexOf return -1, which produces wrong bytes instead of an exception.
     */
    private static String decode(String hex, int seed) {
        try {
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] buf = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int hi = "0123456789abcdef".indexOf(chars[pos]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[pos + 1]);
                buf[i] = (byte) (hi | lo);
            }
            byte key = (byte) (seed ^ 0x08);
            buf[0] = (byte) (buf[0] ^ 0x29);
            byte prev = buf[0];
            for (int i = 1; i < len; i++) {
                byte curr = (byte) (prev ^ buf[i] ^ key);
                buf[i] = curr;
                prev = curr;
            }
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
