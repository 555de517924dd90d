/*
 * Adapts calls on a dynamic proxy to a TDRiskCaptchaCallback by comparing each method name with
 * strings decoded at call time. Three names are answered from the proxy itself, even when no
 * callback is set. After those checks, a null callback ends the call. Otherwise a zero-argument
 * match calls onReady, a one-argument match calls onSuccess, and a two-argument match calls
 * onFailed. Both onSuccess and onFailed then clear the shared CaptchaState.initialized flag, so a
 * later captcha run starts from an uninitialized state.
 */
package cn.zenbedex.mobrisk.proxy;

import android.util.Base64;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.captcha.CaptchaState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CaptchaCallbackHandler implements InvocationHandler {

    TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        if (methodName.equals(decodeHex("717348544e4f4946", 104))) {
            return proxy.getClass().toString();
        } else if (methodName.equals(decodeBase64("DxQXHRMIEQE="))) {
            return proxy.getClass().hashCode();
        } else if (methodName.equals(decodeBase64("AgQRFDwU"))) {
            // Compares references with the first argument, and a null args array yields false.
            return (args != null) && (proxy == args[0]);
        }

        // This check sits after the three proxy-level answers, so those still work without a
        // callback.
        if (callback == null) {
            return null;
        }

        if (method.getName().equals(decodeHex("6a0c533b573e4a", 13))) {
            callback.onReady();
        } else if (method.getName().equals(decodeBase64("CBs3ADMEEBcG")) && (args.length == 1)) {
            callback.onSuccess(String.valueOf(args[0]));
            // The flag is cleared only after onSuccess returns, so an exception thrown by the
            // callback leaves it set.
            CaptchaState.initialized = false;
        } else if (method.getName().equals(decodeBase64("CBsiFDkLEAA=")) && (args.length == 2)) {
            // The cast throws ClassCastException if the first argument is not an Integer, and
            // String.valueOf renders a null message as "null".
            callback.onFailed((Integer) args[0], String.valueOf(args[1]));
            CaptchaState.initialized = false;
        }
        return null;
    }

    // Decodes a hex string whose bytes are chained-XOR obfuscated with the given key.
    public static String decodeHex(String src, int key) {
        try {
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] =
                    (byte) (("0123456789abcdef".indexOf(chars[2 * i]) << 4) | "0123456789abcdef".indexOf(chars[2 * i + 1]));
            }
            // XOR with 0 keeps the key as it is, so for key 104 byteKey is 104, and the first byte
            // uses the fixed 5 instead.
            byte byteKey = (byte) (key ^ 0);
            result[0] = (byte) (result[0] ^ 5);

            byte previous = result[0];
            byte temp;
            for (int i = 1; i < len; i++) {
                temp = result[i];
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
            // The five key bytes repeat across the input, and any decode failure returns null
            // without printing anything.
            byte[] password = "guduP".getBytes();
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
