package cn.zenbedex.android.core.plugin;

import java.lang.reflect.Method;

/**
 * Calls static methods of a supplied class by name through reflection. All failures become null
 * results.
 */
public abstract class ReflectiveBase implements Initializable {

    protected Class     clazz;
    protected Method[]  methods;
    protected String    tag;
    protected String    className;

    public ReflectiveBase(Class clazz) {
        super();
        if (clazz == null) {
            String msg = decode("0512034b5d19014548090c0c0b0f2821031c0e5d4d0c010e0f155a4c094b4015170e", 19);
            throw new NullPointerException(msg);
        }
        this.clazz   = clazz;
        // Declared methods only, so inherited public methods are never found by invoke.
        this.methods = clazz.getDeclaredMethods();
    }

    /**
     * Hex-to-bytes decoding followed by a chained XOR with this class's constants. Any exception
     * gives an empty string.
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

            byte k = (byte) (key ^ 0x1d);
            bytes[0] ^= 0x71;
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

    // Returns the first declared method with the given name, or null.
    private Method findMethod(String name) {
        // Refills the cache if a subclass clears it.
        if (methods == null) {
            methods = clazz.getDeclaredMethods();
        }
        Method method = null;
        // With overloads, the first match in getDeclaredMethods order is used, and that order is
        // unspecified.
        for (Method m : methods) {
            if (m.getName().equals(name)) {
                method = m;
                break;
            }
        }
        return method;
    }

    protected Object invokeDeclared(String name, Class[] parameterTypes, Object ... args) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            // The class object is passed as the receiver, which is ignored for static methods. For
            // instance methods the call throws, and null is returned.
            return method.invoke(clazz, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public Object invoke(String name, Object ... args) {
        try {
            // A missing method makes this null, and the NullPointerException from the next line is
            // caught below.
            Method method = findMethod(name);
            method.setAccessible(true);
            return method.invoke(clazz, args);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void init() {
        // The empty array is spread as the varargs, so the method is called with no arguments.
        invoke(decode("1f396766", 123), new Object[]{});
    }
}
