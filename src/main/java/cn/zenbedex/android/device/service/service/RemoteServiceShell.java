package cn.zenbedex.android.device.service.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.remote.service.RemoteService;
import cn.zenbedex.android.core.probe.NativeStringBridge;
import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;

public class RemoteServiceShell extends ServiceBinder {
    /**
     * This field is static, so every instance shares the last connected binder. A later connection
     * replaces the interface for all earlier shells too.
     */
    private static RemoteService remoteService;

    public RemoteServiceShell(Context context, ServiceCallback callback) {
        super(context, callback);
    }

    private String buildServiceName() {
        // The locally decoded text is passed through a second, native decoding step before use.
        return NativeStringBridge.decrypt(decryptString("2b35696a2123293131696a322e76703b3f29322e29", 14));
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    private static String decryptString(String hex, int key) {
        try {
            // An empty input makes a zero-length array, so data[0] below throws and the catch
            // returns "".
            byte[] data = new byte[hex.length() / 2];
            char[] hexChars = hex.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[i * 2]) << 4 | "0123456789abcdef".indexOf(hexChars[(i * 2) + 1]));
            }
            // The mask is key XOR 38, kept to one byte. For example, key 14 gives mask 40. This
            // class uses its own mask and first-byte constants, so strings are not interchangeable
            // with TextServiceShell.
            byte k = (byte) ((key ^ 38) & 255);
            data[0] = (byte) (data[0] ^ 0x59);
            byte prev = data[0];
            for (int j = 1; j < data.length; j++) {
                data[j] = (byte) ((prev ^ data[j]) ^ k);
                prev = data[j];
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    protected Intent createIntent() {
        try {
            Intent intent = new Intent();
            // setClassName takes a package name plus a class name. Any failure makes this return
            // null instead of an intent.
            intent.setClassName(decryptString("3a424c0d1a415209044f5d51444842435958594a514448", 104), decryptString("3a303e7f6833207b763d2f23363a30312b2a2b3823363a77561d2f23363a30310b0a2b3823363a", 26));
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public boolean isAvailable() {
        // The shared static field is read once into a local, so the null check and the call use
        // the same reference even if another connection replaces it.
        RemoteService service = remoteService;
        if (service == null) {
            return false;
        }
        try {
            return service.isAvailable();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getKey() {
        return buildServiceName();
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getFirstId() {
        RemoteService service = remoteService;
        if (service == null) {
            return null;
        }
        try {
            // context here is the superclass field; this class keeps no context of its own.
            return service.getSignature(this.context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getSecondId() {
        RemoteService service = remoteService;
        if (service == null) {
            return null;
        }
        try {
            return service.getInstaller(this.context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    protected void onServiceConnected(ComponentName name, IBinder service) {
        remoteService = RemoteService.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getName() {
        return decryptString("1557555f4747", 120);
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getThirdId() {
        RemoteService service = remoteService;
        if (service == null) {
            return null;
        }
        try {
            // Unlike the other remote calls, the version query takes no package name.
            return service.getVersion();
        } catch (Throwable t) {
            return null;
        }
    }
}
