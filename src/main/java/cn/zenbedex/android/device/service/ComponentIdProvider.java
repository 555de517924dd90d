package cn.zenbedex.android.device.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import identifier.remote.service.aidl.ProviderServiceConnection;

/**
 * Gets identifiers from a remote service that it reaches by binding to an explicit component.
 */
public class ComponentIdProvider extends ServiceBinder {

    /**
     * This stays null until the service connects. Every getter checks it and answers null or false
     * before then.
     */
    private ProviderServiceConnection connection;

    public ComponentIdProvider(Context context, ServiceCallback callback) {
        super(context, callback);
    }

    @Override
    protected Intent createIntent() {
        // The action, package and class names are all decoded again on each call to createIntent.
        String action = decode("79222c6d613c2828736d303c61612c3933282f6e412c2e28382e22352323", 48);
        Intent intent = new Intent(action);
        String packageName = decode("795856171b46525209174a461b29725154485d5c5c5f4e41475f695959", 74);
        String className = decode("79232d6c603d2929726c313d6052092a2f3326272724353a3c241222224552092a2f3326272724353a3c241222223819382b302529", 49);
        ComponentName component = new ComponentName(packageName, className);
        // Setting an explicit component means the intent can resolve only to that package and
        // class.
        intent.setComponent(component);
        return intent;
    }

    @Override
    public boolean isAvailable() {
        // The connection stays null until onServiceConnected runs, so before binding this reports
        // false.
        if (connection != null) {
            try {
                return connection.isAvailable();
            } catch (Throwable tr) {
                // ignore
            }
        }
        return false;
    }

    @Override
    public String getFirstId() {
        if (connection != null) {
            try {
                // Remote call errors, including a dead binder, are swallowed and the method falls
                // back to null.
                return connection.readFirstId();
            } catch (Throwable tr) {
                // ignore
            }
        }
        return null;
    }

    @Override
    public String getSecondId() {
        if (connection != null) {
            try {
                // Same fallback as getFirstId: any remote failure, or no connection, gives null.
                return connection.readSecondId();
            } catch (Throwable tr) {
                // ignore
            }
        }
        return null;
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // The connection must be set before registering, so that the registry sees a provider
        // whose getters already work.
        connection = ProviderServiceConnection.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        // The name is decoded anew on each call, with no caching.
        return decode("5b071313", 11);
    }

    @Override
    public String getThirdId() {
        if (connection != null) {
            try {
                // Same fallback as getFirstId: any remote failure, or no connection, gives null.
                return connection.readThirdId();
            } catch (Throwable tr) {
                // ignore
            }
        }
        return null;
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous decoded byte and a key.
    private static String decode(String encoded, int key) {
        try {
            // An odd-length input drops its last hex digit. An uppercase or other non-hex
            // character gives -1 from indexOf and alters that byte.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] data = new byte[length];
            int index = 0;
            while (index < length) {
                // The & 255 does not change the stored value, because the cast to byte already
                // keeps only the low eight bits.
                data[index] = (byte) ((("0123456789abcdef".indexOf(chars[index * 2]) << 4) | "0123456789abcdef".indexOf(chars[index * 2 + 1])) & 255);
                index++;
            }
            // The key is folded with a class-specific constant. Every byte after the first is
            // XORed with this and with the previous decoded byte.
            byte mixKey = (byte) (30 ^ key);
            byte last = data[0];
            // The first byte is mixed only with the fixed constant, not the key. With an empty
            // input this index throws, and the method returns an empty string.
            data[0] = (byte) (26 ^ last);
            last = data[0];
            for (int i = 1; i < length; i++) {
                byte current = data[i];
                data[i] = (byte) ((current ^ last) ^ mixKey);
                last = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            // Failures print the stack trace and give an empty string rather than throwing.
            e.printStackTrace();
            return "";
        }
    }
}
