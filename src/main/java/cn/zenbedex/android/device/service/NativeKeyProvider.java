/*
 * Supplies an identifier from a remote bound service and a key produced by native code.
 * ServiceBinder binds with the intent from createIntent. onServiceConnected stores the proxy and
 * only then registers with ServiceRegistry, so getThirdId and isAvailable give null and false
 * until binding completes. getKey does not depend on the binding: it passes a decoded string to
 * NativeStringBridge.decrypt.
 */
package cn.zenbedex.android.device.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zenbedex.android.core.probe.NativeStringBridge;
import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;

public class NativeKeyProvider extends ServiceBinder {

    private static final String CONFIG_KEY = decode("3a2831333c25", 34);
    private static final char[] HEX_UPPER = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};
    private static final char[] HEX_LOWER = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Null until onServiceConnected runs, and read only through getService.
     */
    private RemoteNameService service;

    public NativeKeyProvider(Context context, ServiceCallback listener) {
        super(context, listener);
    }

    private RemoteNameService getService() {
        return service;
    }

    private String getRawValue() {
        return NativeStringBridge.decrypt(decode("1f6539346f647d7032206b6f79627e793833706064", 108));
    }

    /**
     * Decodes a hex string whose bytes are chained with XOR.
     */
    private static String decode(final String value, int enigma) {
        try {
            int length = value.length() / 2;
            final char[] cArray = value.toCharArray();
            final byte[] bArray = new byte[length];
            for (int index = 0; index < length; ++index) {
                int note1 = "0123456789abcdef".indexOf(cArray[2 * index]) << 4;
                bArray[index] = (byte) (note1 | "0123456789abcdef".indexOf(cArray[1 + 2 * index]));
            }
            // The hex parsing and chained XOR match the other probes. Here the first byte is XORed
            // with 0x6D and the rest with enigma ^ 20, so a string encoded for one class does not
            // decode in another.
            byte note2 = (byte) (enigma ^ 20);
            bArray[0] ^= 0x6D;
            byte temp = bArray[0];
            for (int index = 1; index < length; ++index) {
                bArray[index] = (byte) (temp ^ bArray[index] ^ note2);
                temp = bArray[index];
            }
            return new String(bArray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected Intent createIntent() {
        // The intent carries both an action and an explicit package, so binding targets only that
        // package's service.
        final Intent intent = new Intent(decode("0e1719584001101601465a040e10111a0804111d507a040e101c160c17170d0c1f04111d", 15));
        intent.setPackage(decode("0e0608494c171e1c18064d4c151407", 30));
        return intent;
    }

    @Override
    public boolean isAvailable() {
        // Support is reported only when the bound service gives a token, so not before binding,
        // since getThirdId then returns null.
        return !TextUtils.isEmpty(getThirdId());
    }

    @Override
    public String getKey() {
        return getRawValue();
    }

    @Override
    public String getFirstId() {
        return null;
    }

    @Override
    public String getSecondId() {
        return null;
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the raw binder in a typed proxy. Registering after the assignment
        // means a registered provider already has a non-null service.
        this.service = RemoteNameService.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decode("25727b797d63", 123);
    }

    @Override
    public String getThirdId() {
        try {
            final RemoteNameService service = getService();
            // getName is a cross-process call. A dead remote or any other error is swallowed and
            // reported as null.
            if (service != null) return service.getName();
        } catch (Throwable ignored) {
        }
        return null;
    }

}
