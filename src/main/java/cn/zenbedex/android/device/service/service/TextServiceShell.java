package cn.zenbedex.android.device.service.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import app.text.service.TextRemoteService;
import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;

public class TextServiceShell extends ServiceBinder {

    private TextRemoteService textService;

    public TextServiceShell(Context context, ServiceCallback serviceCallBack) {
        super(context, serviceCallBack);
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    protected Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(decryptString("3c141a5b5514181b04091d5252190b07121e14150f1e1d1807051e", 20), decryptString("3c3f31707e3f33302f2236797932202c39353f3e243536332c2e35695912202c39351f1e040524372c3935", 63)));
        return intent;
    }

    // Hex-decodes the input, then undoes a chained XOR keyed by the given value.
    private static String decryptString(String hex, int key) {
        try {
            // An empty input makes a zero-length array, so data[0] below throws and the catch
            // returns "". With an odd length, the last hex digit is ignored.
            byte[] data = new byte[hex.length() / 2];
            char[] hexChars = hex.toCharArray();
            for (int i = 0; i < data.length; i++) {
                // Only lowercase hex digits are accepted. Any other character gives indexOf -1,
                // which yields a wrong byte rather than an exception.
                data[i] = (byte) ("0123456789abcdef".indexOf(hexChars[i * 2]) << 4 | "0123456789abcdef".indexOf(hexChars[(i * 2) + 1]));
            }
            // The mask is key XOR 12, kept to one byte. For example, key 20 gives mask 24.
            byte k = (byte) ((key ^ 12) & 255);
            data[0] = (byte) (data[0] ^ 0x5f);
            byte prev = data[0];
            // Each byte is unmasked with the previous decoded byte and the mask. Bytes depend on
            // their predecessors, so they must be processed in order from index 1.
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
    public boolean isAvailable() {
        // With no context there is no PackageManager to ask, so the service counts as unavailable.
        if (this.context == null) {
            return false;
        }
        try {
            PackageManager pm = this.context.getPackageManager();
            // Flags 0 only checks that the package is installed. A missing package throws
            // NameNotFoundException, which the catch turns into false.
            PackageInfo packageInfo = pm.getPackageInfo(decryptString("3c0d03424c0d01021d10044b4b00121e0b070d0c160704011e1c07", 13), 0);
            return packageInfo != null;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getFirstId() {
        // The interface is set only in onServiceConnected. Before a connection, or without a
        // context, these getters return null instead of throwing.
        if (this.textService == null || this.context == null) {
            return null;
        }
        try {
            return this.textService.getSignature(this.context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getSecondId() {
        if (this.textService == null || this.context == null) {
            return null;
        }
        try {
            return this.textService.getInstaller(this.context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // The interface must be stored before registering, so that anything the registry calls on
        // this shell already finds a bound service.
        this.textService = TextRemoteService.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getName() {
        return decryptString("1c0e22213e3327", 46);
    }

    @Override // cn.zenbedex.android.device.service.ServiceBinder
    public String getThirdId() {
        if (this.textService == null || this.context == null) {
            return null;
        }
        try {
            return this.textService.getVersion(this.context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }
}
