/*
 * Gets identifier strings from a remote service bound through ServiceBinder. createIntent supplies
 * the component and action for the bind. onServiceConnected stores the resulting IProviderService
 * in a static field and registers this instance with ServiceRegistry. Each getter goes through
 * readValue, which returns null until that connection exists and otherwise calls queryService.
 * queryService caches the package name and a hex signature digest in static fields and passes
 * both, together with an action string, to the service proxy. isAvailable only checks that a fixed
 * package is installed with a version code of at least 1.
 */
package cn.zenbedex.android.device.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;

import cn.zenbedex.android.core.probe.NativeBridge;
import cn.zenbedex.android.core.probe.NativeStringBridge;
import cn.zenbedex.android.device.service.ServiceBinder;
import cn.zenbedex.android.device.service.ServiceCallback;
import cn.zenbedex.android.device.service.ServiceRegistry;
import cn.zenbedex.android.device.service.provider.IProviderService;
import cn.zenbedex.android.device.service.service.PackageInfoHandler;

/**
 * Data acquisition through service.
 *
 */
public class ServiceQuery extends ServiceBinder {
    /**
     * These three fields are static, so all instances share the most recent connection and the
     * cached caller details.
     */
    private static IProviderService serviceInterface;
    static String packageName = "";
    /**
     * This value is computed from the first signature only; while it stays empty, for example when
     * no signatures are returned, the work is retried on every call.
     */
    private static String signatureHash;


    /**
     * The context and callback are passed straight to ServiceBinder, which performs the
     * bind that leads to onServiceConnected.
     */
    public ServiceQuery(Context ctx, ServiceCallback callback) {
        super(ctx, callback);
    }

    private String buildKey() {
        return NativeStringBridge.decrypt(
                decrypt("5f316d603b30292466743f3b2d362a2d6c6d332c3331312e", 6));
    }

    static String queryService(Context ctx, String action) {
        String ret=null;

        try{
            if (TextUtils.isEmpty(packageName)) {
                packageName = ctx.getPackageName();
            }

            if (TextUtils.isEmpty(signatureHash)) {
                PackageInfo packInfo = (PackageInfo) NativeBridge.getPackageInfo(NativeBridge.PACKAGE_NAMES[1], new PackageInfoHandler(ctx));

                Signature[] signatures = packInfo.signatures;

                if (signatures != null && signatures.length > 0) {
                    // The digest algorithm name is decoded at runtime, and an unsupported name
                    // throws into the catch, which returns null.
                    MessageDigest md = MessageDigest.getInstance(decrypt("7e5c4e37", 109));
                    byte[] digest = md.digest(signatures[0].toByteArray());

                    StringBuilder sb = new StringBuilder();

                    int index = 0;

                    int len = digest.length;

                    while (index < len) {
                        int b = digest[index];
                        // OR-ing with 0x100 forces three hex digits, and substring then drops the
                        // leading 1, so byte 0x0a becomes "10a" and then "0a", giving two
                        // characters per byte.
                        sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                        index++;
                    }
                    signatureHash = sb.toString();
                }
            }

            // Assumes asInterface returned a Proxy. Any other type, or a null field, throws
            // inside the try, and the method returns null.
            IProviderService.Stub.Proxy serviceProxy = (IProviderService.Stub.Proxy) serviceInterface;
            ret=serviceProxy.invoke(packageName, signatureHash, action);

            // An empty reply is normalised to null, so callers see either null or a non-empty
            // string.
            if (TextUtils.isEmpty(ret)){
                ret=null;
            }
        } catch (Throwable e) {
            return null;
        }
        return ret;

    }

    /**
     * Uses the same hex-parse and chained-XOR scheme as ProviderQuery.decrypt, but with seed 45
     * and mask key ^ 42. With key 42 the mask is 0, so "2d41" decodes to 0x2d^45 = 0x00 followed
     * by 0x41.
     */
    private static String decrypt(String param, int key) {
        String decryptStr = "";
        try {
            int i;

            int length = param.length();
            int encryptLength = length / 2;
            int keyLocalInt = key ^ 42;
            int d = 45;
            char[] encryptCharArray = param.toCharArray();

            byte[] encryptByteArray = new byte[encryptLength];
            byte[] decryptByteArray = new byte[encryptLength];

            for (i = 0; i < encryptLength; i++) {
                encryptByteArray[i] = (byte) (("0123456789abcdef").indexOf(encryptCharArray[i * 2]) << 4 | ("0123456789abcdef").indexOf(encryptCharArray[i * 2 + 1]));
            }
            d ^= encryptByteArray[0];

            decryptByteArray[0] = (byte) d;
            int preEncryptByte = d;
            i = 1;
            while (i < encryptLength) {
                int b = preEncryptByte;
                b ^= encryptByteArray[i];
                b ^= keyLocalInt;
                decryptByteArray[i] = (byte) b;
                preEncryptByte = b;
                i++;
            }

            decryptStr = new String(decryptByteArray, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }


    @Override
    protected Intent createIntent() {
        Intent intent = new Intent();
        // The component and action set here fix which service ServiceBinder binds to.
        intent.setComponent(new ComponentName(decrypt("4e2729686d2637263e3a756a343e202c26", 1), decrypt("4e222c6d682332233b3f706f313b2529236449032f25343321310418392a312428",4)));
        intent.setAction(decrypt("4c5d4842595e1f12535d1c195243524a4e011e404a545852153e404a544e4952445349485b405559",117));
        return intent;
    }

    @Override
    public boolean isAvailable() {
        boolean result = false;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(decrypt("4e505e1f1a514051494d021d4349575b51",118), 0);
            // From API 28 the long version code is read; older releases use the int versionCode
            // field. A missing package throws NameNotFoundException and yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (pi!=null && pi.getLongVersionCode() >= 1) {
                    result = true;
                }
                return result;
            }
            if (pi != null && pi.versionCode >= 1) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore
        }
        return result;
    }

    @Override
    public String getKey() {
        return buildKey();
    }

    String readValue(Context context, String input) {
        // The null check keeps getters from querying before onServiceConnected has run.
        return (serviceInterface == null) ? null : queryService(context, input);
    }

    @Override
    public String getFirstId() {
        return readValue(context, decrypt("6c202839",30));
    }

    @Override
    public String getSecondId() {
        return readValue(context, decrypt("693b3627",0));
    }

    @Override
    protected void onServiceConnected(ComponentName name, IBinder service) {
        // Each new connection overwrites the shared static interface before this instance is
        // registered.
        serviceInterface = IProviderService.Stub.asInterface(service);
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decrypt("62011e01",52);
    }

    @Override
    public String getThirdId() {
        return readValue(context, decrypt("62575140",103));
    }
}
