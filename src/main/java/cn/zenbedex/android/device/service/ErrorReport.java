/*
 * Base for the service handles. It holds the context, the callback, a bound flag that
 * ServiceRegistry sets, and a list of failure messages that getReport joins one per line. Messages
 * arrive only through the two record overloads. The list is private and never cleared, so every
 * recorded message stays in all later reports.
 */
package cn.zenbedex.android.device.service;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ErrorReport implements ServiceHandle {

    private static final String TAG = decode("504f56545b42", 80);
    private List<String> messages = new ArrayList<>();

    protected Context context;
    protected ServiceCallback callback;//回调的入口
    /**
     * Set by ServiceRegistry once the provider can answer.
     */
    volatile boolean bound;


    public ErrorReport(Context context, ServiceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int offset = index * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[offset + 1]) | high);
            }
            int index = 1;
            byte mask = (byte) (key ^ 1);
            bytes[0] ^= 7;
            byte previous = bytes[0];
            for (; index < length; index++) {
                bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
                previous = bytes[index];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Subclasses override this; by default there is no key.
     */
    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public String getReport() {
        // Each message gets a trailing newline. With no messages the builder stays empty and null
        // is returned instead of "", so null means no recorded errors.
        StringBuilder b = new StringBuilder();
        for (String message : messages) {
            b.append(message).append('\n');
        }
        String message = b.toString();
        return TextUtils.isEmpty(message) ? null : message;
    }

    public void record(Exception e) {
        // Stores a fixed decoded label followed by the exception's string form; the String
        // overload stores its text unchanged.
        messages.add(decode("426e485546574e55520749", 82) + e);
    }

    public void record(String message) {
        messages.add(message);
    }

}
