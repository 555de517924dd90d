/*
 * Holds the SDK's fixed strings as encoded literals that decodeHex or decodeBase64 decode once,
 * when the class is initialized. The fields come in per-region groups (US, SG, FRA, IDNA, default
 * and other) of parts, values, and primary and secondary entries, and RiskReporter joins some of
 * the parts into a region string. Both decoders use only their arguments and local literals, so
 * field initializers can call them even though the decoders are declared further down.
 */
package cn.zenbedex.mobrisk.config;

import android.util.Base64;

public class ConfigStrings {
    /**
     * A field whose literal fails to decode holds null from then on, and decodeBase64 leaves no
     * trace of the failure.
     */
    public static final String SDK_VERSION = decodeHex("5001281d32072e", 99);
    public static final String OTHER_COUNTRY_CODE = decodeBase64("OA4XFg==");

    public static final String US_PART = decodeBase64("BD8wMgFfem0ZOCIyXBE6LAsvMSxcCzA2");

    public static final String US_VALUE = decodeBase64("BD8wMgFfem0fLCIyXBE6LAsvMSxcCzA2");

    /**
     * SG is the only region split into a prefix and its own suffix, and RiskReporter joins these
     * two without the shared SUFFIX.
     */
    public static final String SG_PREFIX = decodeHex("0c6468606b297e29223d68767e2831392824386e786569", 0);

    public static final String FRA_PART = decodeHex("0c5368576b1e7e1e370a240d3253684869416a507110311b20", 55);

    public static final String IDNA_PART = decodeHex("0c0e680a6b437e43384e3a5864027f037600671b275b2c4a", 106);

    public static final String DEFAULT_PART = decodeBase64("BD8wMgFfem0KO2o2HQsyJhklaiwXEQ==");

    public static final String OTHER_PART = decodeBase64("BD8wMkhKenNcZXF7XFdhbFpyfnpCXW0=");

    public static final String SUFFIX = decodeBase64("QyoqJgAKPCZfFHxtAhc6JAUnIWwYFjos");
    public static final String SG_SUFFIX = decodeBase64("QyoqJgAKPCZDPXU=");

    public static final String CN_VALUE = decodeBase64("BD8wMgFfem0OPiMuCxAmbBgkKiUWEDtsAi4w");

    public static final String TARGET_FIELD = decodeBase64("BD8wMgFfem0OPiMuCxYybBgkKiUWEDtsAi4w");

    public static final String SG_VALUE = decodeHex("0c0368076b4e7e4e33592152344d205e20117a0a7b0378126352235932", 103);

    public static final String FRA_VALUE = decodeHex("0c2668226b6b7e6b337c21773467396d36226c396d306e217561356a24", 66);

    public static final String IDNA_VALUE = decodeHex("0c5c68586b117e113306210d345a6e416f486c597719371226", 56);

    public static final String SG_PRIMARY = decodeBase64("Hz8lNhsGezYDJSMmBwt7LAk/azcBSjYjHD8nKhM=");

    public static final String US_PRIMARY = decodeBase64("Hz8lNhsGezYDJSMmBwt7LAk/ayQABHohDTswIRoE");

    public static final String SG_SECONDARY = decodeHex("172b663e7b34366e2d6f246c357775377e26257a31327d306c347b3f72", 84);

    public static final String FRA_PRIMARY = decodeBase64("Hz8lNhsGezYDJSMmBwt7LAk/ayETFSEhBCo=");

    public static final String US_SECONDARY = decodeHex("126d646e7c6f7b792d2336223f212e3a6e7a656b", 2);

    public static final String FRA_SECONDARY = decodeHex("02497549674a7f4b785d2e0735063c052d1e6d5e664f", 37);

    public static final String DEFAULT_SECONDARY = decodeHex("176767647f6578732e2935283c2b2d306d706661", 11);

    public static final String DEFAULT_PRIMARY = decodeBase64("HzssKxwdezYDJSMmBwt7LAk/");

    // Hex-decodes the input, then unmasks each byte with the previous raw byte and the key.
    public static String decodeHex(String encoded, int key)
    {
        try
        {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++)
                bytes[i] = ((byte)("0123456789abcdef".indexOf(chars[(i * 2)]) << 4 | "0123456789abcdef".indexOf(chars[(1 + i * 2)])));
            // Uses the same scheme as RiskReporter.decodeHexText with different constants: the
            // mask is key XOR 0x78 and the first byte is XORed with 0x64, so encoded strings can't
            // be swapped between the two decoders.
            byte b = (byte)(key ^ 0x78);
            bytes[0] = ((byte)(bytes[0] ^ 0x64));
            // previous holds the sign-extended byte as an int, but only its low eight bits reach
            // the byte cast, so the result is the same as a byte-typed chain.
            int previous = bytes[0];
            for (int n = 1; n < length; n++)
            {
                int current = bytes[n];
                bytes[n] = ((byte)(current ^ previous ^ b));
                previous = current;
            }
            return new String(bytes, "utf-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // XOR-unmasks the Base64-decoded bytes with a repeating key.
    public static String decodeBase64(String encoded)
    {
        try
        {
            byte[] data = Base64.decode(encoded, 0);
            int dataLength = data.length;
            // The key is eight bytes here, unlike RiskReporter's five, and byte k pairs with key
            // byte k mod 8.
            byte[] keyBytes = "lKDBreUB".getBytes();
            int keyLength = keyBytes.length;
            int k = 0;
            while (k < dataLength)
            {
                data[k] = ((byte)(data[k] ^ keyBytes[(k % keyLength)]));
                k++;
            }
            return new String(data, "utf-8");
        }
        catch (Exception e)
        {
        }
        return null;
    }
}
