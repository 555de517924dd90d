/*
 * Gets identifiers from a bound remote service. createIntent supplies an explicit intent with a
 * fixed action and package. When onServiceConnected receives the binder, it wraps it as a
 * ValueService proxy and registers this object. Before that, and whenever a remote call throws,
 * isAvailable returns false and the id getters return null.
 */
package cn.zenbedex.android.device.service.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;
import ipc.ipc.ipc.ValueService;

/**
 * 通过绑定服务查询值
 */
public class ValueBinder extends ServiceBinder {
    /**
     * Set only in onServiceConnected. It is null before connection, which each remote-backed
     * getter checks.
     */
    private ValueService valueService;

    public ValueBinder(Context context, ServiceCallback callback) {
        super(context, callback);
    }


    @Override
    protected Intent createIntent() {
        Intent intent = new Intent(decrypt("4b5c59454e555e190e4544574c5955181c51444e555213104d41", 33));
        // Setting the package makes the intent explicit, so it resolves only to that package's
        // service.
        intent.setPackage(decrypt("49717f3e3272776b607b7037306c6a79686660", 15));
        return intent;
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the raw IBinder as ValueService. Registration comes after it, so the
        // registry sees this binder only once the binder can answer calls.
        valueService = ValueService.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decrypt("6c7251464e4e", 52);
    }

    /**
     * Returns the remote getOaid result. Remote exceptions are swallowed and give null.
     */
    @Override
    public String getSecondId() {
        if (valueService != null) {
            try {
                return valueService.getOaid();
            } catch (Throwable ignored) { }
        }
        return null;
    }

    /**
     * This source has no third id and always returns null.
     */
    @Override
    public String getThirdId() {
        return null;
    }

    @Override
    public String getFirstId() {
        if (valueService != null) {
            try {
                return valueService.getAaid();
            } catch (Throwable ignored) { }
        }
        return null;
    }

    /**
     * Decodes the same way as ProviderReader's decrypt but with key 0x72 ^ salt and first-byte
     * mask 0x2a. For salt 52 (0x34) the key is 0x46. A failure returns an empty string.
     */
    private static String decrypt(String src, int salt) {
        try {
            int length = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] bytes = new byte[length];
            //16进制hex转字节数组
            for(int i = 0 ; i < length; i++){
                int pos = i * 2;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos+1]));
            }
            //异或加密反转
            byte key = (byte) (0x72^salt);
            bytes[0] ^= 0x2a;
            byte temp = bytes[0];
            for(int i = 1 ; i < length; i++){
                temp = (byte) (temp^bytes[i]^key);
                bytes[i] = temp;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Delegates to the remote service. It returns false before connection or if the call throws.
     */
    @Override
    public boolean isAvailable() {
        if (valueService != null) {
            try {
                return valueService.isAvailable();
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }

}
