/*
 * Binds to an external device-identifier service and exposes what it reports through the
 * ServiceBinder contract. createIntent supplies an explicit intent that names the target component
 * and carries this app's package name. When the connection arrives, onServiceConnected wraps the
 * binder as an IDeviceService, registers this binding, then starts the same provider as a started
 * service. providerService stays null until that callback runs, so before connection every getter
 * reports null or false.
 */
package cn.zenbedex.android.device.service.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;
import external.device.service.IDeviceService;

public class ServiceBinding extends ServiceBinder {

    private IDeviceService providerService;

    public ServiceBinding(Context context, ServiceCallback callback) {

        super(context, callback);
    }

    @Override
    protected Intent createIntent() {

        Intent intent = new Intent(decode("75707e3f306b673c3f626e33337e6b617a7d3c30777b766c673d216a6b7863767a", 104));
        intent.setClassName(decode("753d337272383c3c7b722f23", 37),
                decode("75585617175d59591e174a461b094243504b5e521f376a467c79636243504b5e52", 64));
        // context comes from ServiceBinder. The extra passes this app's package name to the
        // provider.
        intent.putExtra(decode("754a44050a515d0605585409185755554a05185d4a4f494a4e", 82), context.getPackageName());
        return intent;
    }

    @Override
    public boolean isAvailable() {
        if (providerService != null) {
            try {
                // Any Throwable from the remote call, such as a RemoteException from a dead
                // process, is swallowed, so the result falls back to false. The id getters below
                // fall back to null in the same way.
                return providerService.check();
            } catch (Throwable t) {
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return decode("5b070b", 13);
    }

    @Override
    public String getFirstId() {
        if (providerService != null) {
            try {
                return providerService.getId();
            } catch (Throwable t) {
            }
        }
        return null;
    }

    @Override
    public String getSecondId() {
        if (providerService != null) {
            try {
                return providerService.getOaid();
            } catch (Throwable t) {
            }
        }
        return null;
    }

    @Override
    protected void onServiceConnected(ComponentName className, IBinder binder) {

        providerService = IDeviceService.Stub.asInterface(binder);
        // Registration comes after providerService is assigned, so anything ServiceRegistry does
        // with this binding already sees it connected.
        ServiceRegistry.register(this);
        startProviderService();
    }

    private void startProviderService() {
        try {

            Intent intent = new Intent(decode("75464809065d510a0954580505485d574c4b0a174d5f594c10175c5d4e55404c", 94));
            intent.setClassName(decode("75797736367c78783f366b67", 97),
                    decode("752e2061612b2f2f68613c306d7f3435263d282469411c3008051d1435263d2824", 54));
            intent.putExtra(decode("75757b3a356e62393a676b3627686a6a753a27627570767571", 109), context.getPackageName());
            // From API 26, startForegroundService is used, and the started service must then call
            // startForeground within the platform's time limit. A failure on either path is
            // ignored here and leaves the binding as it is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getThirdId() {

        if (providerService != null) {
            try {
                return providerService.getSerial();
            } catch (Throwable t) {
            }
        }
        return null;
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous decoded byte and the key.
    private static String decode(String data, int key) {
        try {
            int i;
            int len = data.length() / 2;
            char[] dataArray = data.toCharArray();
            byte[] dataBytes = new byte[len];
            for (i = 0; i < len; i++) {
                dataBytes[i] = (byte) ((("0123456789abcdef".indexOf(dataArray[i * 2]) << 4) | "0123456789abcdef".indexOf(dataArray[(i * 2) + 1])));
            }
            byte keyBytes = (byte) (20 ^ key);
            dataBytes[0] = (byte) (dataBytes[0] ^ 22);
            byte lastByte = dataBytes[0];
            for (i = 1; i < len; i++) {
                int temp = dataBytes[i] ^ lastByte;
                dataBytes[i] = (byte) (temp ^ keyBytes);
                lastByte = dataBytes[i];
            }
            return new String(dataBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
