/*
 * Encodes byte arrays into a Base64-style text using a 64-entry lookup table built once in the
 * static initializer, writing four output bytes for each three input bytes and '=' padding for a
 * short tail. Callers use encode, which can insert a separator after every 76 output characters.
 * The separator bytes come from lineSeparator, which runs the private XOR-chain decode on a fixed
 * hex string each time it is called.
 */
package cn.zenbedex.android.bugly.io;

public class Base64Codec {


    private static final String LINE_SEPARATOR = decode("3615065f01", 104);
    private static byte[] DECODE_TABLE = new byte[256];
    private static byte[] ENCODE_TABLE = null;

    static {
        // Each range is filled by a loop, and then two pairs of entries are overwritten with each
        // other's values. ENCODE_TABLE below applies the same swaps, so the two tables stay
        // inverse to each other.
        for (int i = 0; i < 255; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) (i - 97);
        }
        DECODE_TABLE[112] = 16;
        DECODE_TABLE[113] = 15;
        for (int i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) ((i - 65) + 26);
        }
        DECODE_TABLE[73] = 35;
        DECODE_TABLE[74] = 34;
        for (int i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        ENCODE_TABLE = new byte[64];
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (byte) (i + 97);
        }
        // These two pairs swap the values the loop above just wrote, matching the swapped
        // DECODE_TABLE entries.
        ENCODE_TABLE[15] = 113;
        ENCODE_TABLE[16] = 112;
        for (int i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (byte) ((i - 26) + 65);
        }
        ENCODE_TABLE[34] = 74;
        ENCODE_TABLE[35] = 73;
        for (int i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (byte) ((i - 52) + 48);
        }
        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }

    /**
     * Decodes a hex string whose bytes are chained with XOR.
     */
    private static String decode(String encoded, int key) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored. An empty
            // input leaves length 0, so bytes[0] below throws and the catch returns the empty
            // string.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Only the first byte is XORed with the fixed constant. Each later byte is XORed with
            // the already decoded previous byte and with mask, so bytes can only be recovered from
            // left to right.
            byte mask = (byte) (key ^ 0x7c);
            bytes[0] ^= 0x43;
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

    /**
     * The separator and its charset name are decoded again on every call. If getBytes throws, the
     * method returns null.
     */
    private static byte[] lineSeparator () {
        byte[] separator = null;
        try {
            separator = decode("49", 48).getBytes(decode("361d0e5709", 96));
        } catch (Throwable e) {
        }
        return separator;
    }

    public static byte[] encode(byte[] data){
        // Encodes without line separators.
        return encode(data,false);
    }

    public static byte[] encode(byte[] data, boolean lineSep) {
        // For 4 input bytes there are 32 bits, so the quotient is 1 full triplet with 8 leftover
        // bits, and outputLength is (1+1)*4 = 8.
        int leftoverBits = (data.length * 8) % 24;
        int quotient = (data.length * 8) / 24;
        // four output characters for every started group of three input bytes
        int outputLength = leftoverBits != 0 ? (quotient + 1) * 4 : quotient * 4;
        int numberTriplets = quotient;
        int lineCount = 0;
        if (lineSep) {
            // One separator is counted per started 76-character line: 100 output characters gives
            // ceil(100/76) = 2 separators. A zero-length separator turns off line counting.
            lineCount = lineSeparator().length == 0 ? 0 : (int) Math.ceil(outputLength / 76.0f);
            outputLength += lineSeparator().length * lineCount;
        }
        byte[] out = new byte[outputLength];
        int outPos = 0;
        int triplet = 0;
        int linesWritten = 0;
        int nextLineEnd = 76;
        for (triplet = 0; triplet < numberTriplets; triplet++) {
            byte b1 = data[triplet * 3];
            byte b2 = data[(triplet * 3) + 1];
            byte b3 = data[(triplet * 3) + 2];
            byte l2 = (byte) (b2 & 15);
            byte l1 = (byte) (b1 & 3);
            // b1 >> 2 sign-extends negative bytes. XOR with 192 clears bits 6 and 7, and the byte
            // cast drops the higher bits, leaving a value from 0 to 63. For b1 = -1: -1 >> 2 = -1,
            // and ^192 leaves the low byte 0x3F = 63.
            int shiftedB1 = b1 >> 2;
            if ((b1 & 128) != 0) {
                shiftedB1 ^= 192;
            }
            byte b1Byte = (byte) shiftedB1;
            int shiftedB2 = b2 >> 4;
            if ((b2 & 128) != 0) {
                shiftedB2 ^= 240;
            }
            byte b2Byte = (byte) shiftedB2;
            int shiftedB3 = b3 >> 6;
            if ((b3 & 128) != 0) {
                shiftedB3 ^= 252;
            }
            byte b3Byte = (byte) shiftedB3;
            out[outPos] = ENCODE_TABLE[b1Byte];
            // The second index joins the low 2 bits of b1 with the high nibble of b2. The third
            // joins the low nibble of b2 with the top 2 bits of b3, and the fourth is the low 6
            // bits of b3.
            out[outPos + 1] = ENCODE_TABLE[(l1 << 4) | b2Byte];
            out[outPos + 2] = ENCODE_TABLE[(l2 << 2) | b3Byte];
            out[outPos + 3] = ENCODE_TABLE[b3 & 63];
            outPos += 4;
            // nextLineEnd is the position of the next line break. It counts the separators already
            // inserted, so lines stay 76 characters long.
            if (lineSep && outPos == nextLineEnd) {
                System.arraycopy(lineSeparator(), 0, out, outPos, lineSeparator().length);
                linesWritten++;
                // With separator length s, breaks fall at 76, then 152 + s, then 228 + 2s, which
                // is where outPos lands after each inserted separator.
                nextLineEnd = (76 * (linesWritten + 1)) + (lineSeparator().length * linesWritten);
                outPos += lineSeparator().length;
            }

        }
        // triplet now indexes the first leftover byte.
        triplet *= 3;
        // One leftover byte yields two table characters followed by two '=' (61) bytes.
        if (leftoverBits == 8) {
            byte b1 = data[triplet];
            byte l1 = (byte) (b1 & 3);
            int shiftedB1 = b1 >> 2;
            if ((b1 & 128) != 0) {
                shiftedB1 = shiftedB1 ^ 192;
            }
            b1 = (byte) shiftedB1;
            out[outPos] = ENCODE_TABLE[b1];
            out[outPos + 1] = ENCODE_TABLE[l1 << 4];
            out[outPos + 2] = (byte) 61;
            out[outPos + 3] = (byte) 61;
        } else if (leftoverBits == 16) {
            byte b1 = data[triplet];
            byte b2 = data[triplet + 1];
            byte lowNibble = (byte) (b2 & 15);
            byte lowBits = (byte) (b1 & 3);
            int shiftedFirst = b1 >> 2;
            if ((b1 & 128) != 0) {
                shiftedFirst = shiftedFirst ^ 192;
            }

            b1 = (byte) shiftedFirst;
            int shiftedSecond = b2 >> 4;
            if ((b2 & 128) != 0) {
                shiftedSecond = shiftedSecond ^ 240;
            }
            b2 = (byte) shiftedSecond;
            out[outPos] = ENCODE_TABLE[b1];
            out[outPos + 1] = ENCODE_TABLE[b2 | (lowBits << 4)];
            out[outPos + 2] = ENCODE_TABLE[lowNibble << 2];
            out[outPos + 3] = (byte) 61;
        }
        // If the loop wrote fewer separators than were counted, the last one goes at the very end
        // of the buffer, after any padded tail. For example, 100 characters gets one separator at
        // 76 and the second one here.
        if (lineSep && linesWritten < lineCount) {
            System.arraycopy(lineSeparator(), 0, out, outputLength - lineSeparator().length, lineSeparator().length);
        }
        return out;
    }

}
