package cn.zenbedex.android.device.service;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.probe.NativeStringBridge;
import cn.zenbedex.android.device.service.ServiceCallback;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Reads identifiers through a class loaded by reflection instead of the bound service used by the
 * parent class.
 */
public class DeviceIdProvider extends ErrorReport {

    private Class providerClass;
    private Object providerInstance;

    public DeviceIdProvider(Context context, ServiceCallback callback) {
        super(context, callback);
        initProvider();
    }

    @Override
    public boolean isAvailable() {
        // True only once the instance was created (so the class has loaded), since every id
        // getter needs the instance.
        return providerInstance != null;
    }

    private void initProvider() {
        try {
            // Any load or instantiation failure leaves the fields null, and the getters then
            // return null.
            providerClass = Class.forName(decode("294d43020e4e4b575c474c0b064c0b06455c5d03266c75635c585e4c40567a655c5d", 36));
            providerInstance = providerClass.newInstance();
        } catch (Throwable tr) {
            // ignore
        }
    }

    @Override
    public String getKey() {
        return buildIdentifier();
    }

    @Override
    public String getName() {
        return decode("121d04020e08", 105);
    }

    @Override
    public String getFirstId() {
        if (providerInstance == null) {
            return null;
        }
        try {
            // The method is looked up on each call, and a missing method, wrong signature or
            // non-String result all end in null.
            Method method = providerClass.getDeclaredMethod(decode("2d1a092d181015", 125), new Class[]{Context.class});
            return (String) method.invoke(providerInstance, context);
        } catch (Throwable tr) {
            return null;
        }
    }

    @Override
    public String getSecondId() {
        if (providerInstance == null) {
            return null;
        }
        try {
            Method method = providerClass.getDeclaredMethod(decode("2d382b182d3237", 95), new Class[]{Context.class});
            return (String) method.invoke(providerInstance, context);
        } catch (Throwable tr) {
            return null;
        }
    }

    @Override
    public String getThirdId() {
        if (providerInstance == null) {
            return null;
        }
        try {
            Method method = providerClass.getDeclaredMethod(decode("2d3b2802373134", 92), new Class[]{Context.class});
            return (String) method.invoke(providerInstance, context);
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * The three parts are joined with a separator in the order third, an extra decrypted value,
     * first, second.
     */
    private String buildIdentifier() {
        String first = NativeStringBridge.decrypt(decode("381f4341061e1e45591e455a11150318040342420d0e0a", 103));
        String second = NativeStringBridge.decrypt(decode("38114d4f0810104b541f1b0d160a0d4c4100070d3627110804", 105));
        String third = NativeStringBridge.decrypt(decode("382f7371362e2e75692e756a212533283433727f3e3933", 87));
        // Null is returned only when all three parts are empty. If just one or two are set,
        // StringBuilder writes a null part as the text "null".
        if (TextUtils.isEmpty(third) && TextUtils.isEmpty(second) && TextUtils.isEmpty(first)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(third);
        builder.append(decode("36", 68));
        builder.append(NativeStringBridge.decrypt(decode("382975782328313c7e6c2723352e32357473333925233c3c3f2e2139", 81)));
        builder.append(decode("36", 26));
        builder.append(first);
        builder.append(decode("36", 23));
        builder.append(second);
        return builder.toString();
    }

    @Override
    public void start(ScheduledThreadPoolExecutor executor) {
        // Registers right away because the reflective instance needs no binding, unlike the parent
        // class, which registers only after a service connects.
        ServiceRegistry.register(this);
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous decoded byte and a key.
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[length];
            int index = 0;
            while (index < length) {
                data[index] = (byte) ((("0123456789abcdef".indexOf(chars[index * 2]) << 4) | "0123456789abcdef".indexOf(chars[index * 2 + 1])) & 255);
                index++;
            }
            byte mixKey = (byte) (101 ^ key);
            // Each output byte depends on the decoded byte before it, so the bytes must be
            // processed in order from the first.
            byte last = data[0];
            data[0] = (byte) (74 ^ last);
            last = data[0];
            for (int i = 1; i < length; i++) {
                byte current = data[i];
                data[i] = (byte) ((current ^ last) ^ mixKey);
                last = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
