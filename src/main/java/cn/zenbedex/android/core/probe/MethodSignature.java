/*
 * Builds a text signature for a reflected method from its declaring class name, its name and its
 * parameter type names, joined by short separators that the private decode produces from hex.
 */
package cn.zenbedex.android.core.probe;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class MethodSignature {
    /**
     * 解密
     */
    private static String decode(String src, int key) {
        String DIGITS = "0123456789abcdef";
        try {
            int len = src.length() / 2;
            byte[] b = new byte[len];
            char[] c = src.toCharArray();
            // Same hex-pair and chained XOR decoding as in ConfigApplier, but with its own key
            // mask and first-byte constant.
            byte k = (byte) (key ^ 0x03);
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                int h = DIGITS.indexOf(c[p]) << 4;
                int l = DIGITS.indexOf(c[p + 1]);
                b[i] = (byte) (h | l);
            }
            b[0] = (byte) (b[0] ^ 0x17);
            byte first = b[0];
            for (int i = 1; i < len; i++) {
                b[i] = (byte) (first ^ b[i] ^ k);
                first = b[i];
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String toSignature(Method method) {
        StringBuilder sb = new StringBuilder();
        Type[] types = method.getGenericParameterTypes();

        sb.append(method.getDeclaringClass().getName());
        sb.append(decode("39", 48));
        sb.append(method.getName());
        sb.append(decode("3f", 13));
        for (Type type : types) {
            // Plain classes use Class.getName, so arrays print in JVM form; generic types such as
            // parameterized lists use getTypeName.
            sb.append(type instanceof Class ? ((Class) type).getName() : type.getTypeName());
            sb.append(decode("3b", 21));
        }
        // 去掉最后一个参数后的分隔符
        if (types.length > 0 && sb.toString().length() >= 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        sb.append(decode("3e", 123));
        return sb.toString();
    }
}
