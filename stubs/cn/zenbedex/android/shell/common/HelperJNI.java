package cn.zenbedex.android.shell.common;

import java.security.MessageDigest;

/**
 * Stand-in for the SDK's native helper library (no .so exists here). It answers the two calls the
 * Java code makes with Java work of its own: op 2 turns a seed into a new device id, op 3 gives
 * the 16-character key for stored copy type 1 or 2. report() only logs what the native side would
 * record.
 */
public final class HelperJNI {
    private HelperJNI() {
    }

    public static Object call(int op, Object[] args) {
        switch (op) {
            case 2:
                return hex(digest(String.valueOf(args[0])));
            case 3:
                return hex(digest("copy-key-" + args[0])).substring(0, 16);
            default:
                return null;
        }
    }

    public static void report(int code, Object[] args) {
        System.out.println("HelperJNI.report " + code + " " + java.util.Arrays.toString(args));
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
