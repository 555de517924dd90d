package cn.zenbedex.android.device.collector;

/**
 * Holds decoded constant strings that are built once when the class loads.
 */
public class Constants {
    /**
     * Each entry is decoded during static initialisation. An entry that fails to decode becomes an
     * empty string.
     */
    public static final String[] ENCODED_STRINGS = new String[]{
            decode("601506332f10161c313b0d0c0d", 99),
            decode("601f0c3a3b0a0c0d0c06161a0a2630", 105),
            decode("6011022b361418476c280b1c1404", 103),
            decode("6042517061535f4a466c6d", 52),
            decode("60392a19023d313d1317333e190023343c2c", 79),
            decode("602f3c0a1729131b3a3625200f1635222a3a", 89),
            decode("605d4e65744e5c474246777345444559546f6543", 43),
            decode("606d7e55447e6c7772764b507a787c7a747253406367", 27),
            decode("600e1d36271d0f1411152833191b1f191711", 120),
            decode("604a596f724c6a775d5f5b5d535574674440", 60),
            decode("607764514d72747e44587c60", 1),
            decode("600e1d36271d0f14111533210519", 120),
            decode("6042517766494060634c42555d4641", 52),
            decode("6004173c2d0a08090c0b1b1d010f22200f0623210e0f", 114),
            decode("60392a0e163b141d323b1e1c3332", 79),
            decode("604b5879685a56434f7f75405b4a5f5a5e7a7a5e48534f48", 61)
    };

    // Decodes a hex string whose bytes are XOR-chained with a key derived from cyphaId.
    private static String decode(String str, int cyphaId) {
        try {
            int len = str.length();
            byte[] bytes = new byte[len >> 1];
            char[] chs = str.toCharArray();
            for (int i = 0; i + 1 < len; i += 2) {
                int pos0 = "0123456789abcdef".indexOf(chs[i]) << 4;
                int pos1 = "0123456789abcdef".indexOf(chs[i + 1]);
                bytes[i >> 1] = (byte)(pos0 | pos1);
            }
            byte cypha = (byte)(cyphaId ^ 0x74);
            bytes[0] = (byte)(bytes[0] ^ 7);
            int origin = bytes[0];
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte)(origin ^ bytes[i] ^ cypha);
                origin = bytes[i];
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
