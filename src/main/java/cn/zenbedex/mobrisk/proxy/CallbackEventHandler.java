/*
 * Serves as the InvocationHandler behind a dynamic proxy and turns calls on that proxy into calls
 * on a TDRiskCallback. invoke compares each called method's name against strings that decodeHex
 * and decodeBase64 rebuild on every call. Three of those names get answers taken from the proxy's
 * class, or from identity with the first argument. One name called with exactly one argument
 * forwards that argument to onEvent, and every other call returns null.
 */
package cn.zenbedex.mobrisk.proxy;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CallbackEventHandler implements InvocationHandler {

    /**
     * May be null, in which case invoke drops the event and still returns null.
     */
    TDRiskCallback callback;

    public CallbackEventHandler(TDRiskCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        if (methodName.equals(decodeBase64("OSQjOzAOIyw="))) {
            return proxy.getClass().toString();
        } else if (methodName.equals(decodeBase64("JSoDJwEIKS4="))) {
            return proxy.getClass().hashCode();
        } else if (methodName.equals(decodeHex("664161556c4a", 8))) {
            // Compares references with the first argument, and a null args array gives false
            // instead of an exception.
            return (args != null) && (proxy == args[0]);
        }

        if (methodName.equals(decodeHex("6c18442b57204d", 68)) && (args.length == 1)) {
            if (callback != null) {
                // String.valueOf turns a null argument into the text "null" instead of failing.
                callback.onEvent(String.valueOf(args[0]));
            }

        }
        return null;
    }

    // Decodes a hex string whose bytes are chained-XOR obfuscated with the given key.
    public static String decodeHex(String src, int key) {
        try {
            // An odd-length input drops its last hex digit, and an empty input fails at result[0]
            // and returns null after printing the stack trace.
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] =
                    (byte) (("0123456789abcdef".indexOf(chars[2 * i]) << 4) | "0123456789abcdef".indexOf(chars[2 * i + 1]));
            }
            // Bytes after the first use key XOR 93, while the first byte uses the fixed 3; for key
            // 68 that gives 68 ^ 93 = 25.
            byte byteKey = (byte) (key ^ 93);
            result[0] = (byte) (result[0] ^ 3);

            byte previous = result[0];
            byte temp;
            for (int i = 1; i < len; i++) {
                temp = result[i];
                // previous starts as the already decoded first byte, and from then on temp carries
                // each raw encoded byte forward before it is overwritten.
                result[i] = (byte) (previous ^ result[i] ^ byteKey);
                previous = temp;
            }
            return new String(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes a Base64 string XOR-ed with a repeating key.
    public static String decodeBase64(String src) {
        try {
            byte[] input = Base64.decode(src, Base64.DEFAULT);
            int len = input.length;
            // The key repeats every password.length bytes, and a failed decode returns null
            // silently, which never matches in invoke because String.equals(null) is false.
            byte[] password = "MKpOBg".getBytes();
            int size = password.length;
            for (int i = 0; i < len; i++) {
                input[i] = (byte) (input[i] ^ password[(i % size)]);
            }

            return new String(input, "utf-8");
        } catch (Exception e) {
        }
        return null;
    }

}
