/*
 * Queries a content provider for an enabled flag and three string identifiers. queryEnabled and
 * callProvider share one pattern: they call a provider method, accept the returned Bundle only
 * when its status integer is 0, and read a value under a key. A missing provider, a non-zero
 * status or an exception becomes false or null. start caches the flag in enabled before
 * registering with ServiceRegistry, and the identifier getters consult that cache. isAvailable
 * instead asks the provider afresh on each call.
 */
package cn.zenbedex.android.device.service;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.device.service.ErrorReport;
import cn.zenbedex.android.device.service.ServiceCallback;

public class ProviderProbe extends ErrorReport {

    private static final Uri PROVIDER_URI = Uri.parse(decode("521e13080319085c07125e1f52520905191a5d551f1319080f0f1f44541f1319080f0f1f", 45));
    /**
     * False until start runs, and written only there.
     */
    private boolean enabled;

    public ProviderProbe(Context context, ServiceCallback listener) {
        super(context, listener);
    }

    private boolean queryEnabled() {
        String method = decode("586d57517277686a71", 72);
        String key = decode("5879636566637c7e65", 92);
        try {
            Bundle result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = null;
                // With an unstable client, a crash in the provider's process does not take this
                // process down. A null client leaves result null, and the method returns false.
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
                if (client != null) {
                    try {
                        result = client.call(method, null, null);
                    } finally {
                        freeClient(client);
                    }
                }
            } else {
                result = context.getContentResolver().call(PROVIDER_URI, method, null, null);
            }
            // A missing status key yields the default -1, which fails the check like any non-zero
            // status. Once the status is 0, a missing flag counts as true.
            if (result != null && result.getInt(decode("52787f75", 75), -1) == 0) {
                return result.getBoolean(key, true);
            }
        } catch (Exception e) {
            // record comes from ErrorReport. The failure is noted, and the method falls through to
            // return false.
            record(e);
        }
        return false;
    }

    /**
     * close() replaced release() at API 24. Both free the client, which must happen after the
     * call, even one that throws, so it is not leaked.
     */
    private static void freeClient(ContentProviderClient client) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            client.close();
        } else {
            client.release();
        }
    }

    private String resolvePackage() {
        // Uses the package name from ApplicationInfo and falls back to getPackageName when that is
        // null or empty.
        final ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
            return appInfo.packageName;
        }
        return context.getPackageName();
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
            // Each pair of hex characters is one byte. The first byte is XORed with 49, and every
            // later byte with its decoded predecessor and enigma ^ 63, so decoding must run left
            // to right.
            byte note2 = (byte) (enigma ^ 63);
            bArray[0] ^= 49;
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

    private String callProvider(String method, String key, String arg) {
        Bundle result;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                result = null;
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
                if (client != null) {
                    try {
                        // arg goes as the call's String argument with no extras Bundle. The first
                        // two getters pass the package name, and getThirdId passes null.
                        result = client.call(method, arg, null);
                    } finally {
                        freeClient(client);
                    }
                }
            } else {
                result = context.getContentResolver().call(PROVIDER_URI, method, arg, null);
            }
            if (result != null && result.getInt(decode("527d7a70", 78), -1) == 0) {
                // Returns whatever the Bundle holds under key, which is null when the key is
                // absent.
                return result.getString(key);
            }
        } catch (Exception e) {
            record(e);
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        return queryEnabled();
    }

    @Override
    public String getFirstId() {
        // enabled is set by start, so these getters return null until the provider has said yes.
        if (!enabled) return null;
        String method = decode("56746743767e7b", 73);
        String key = decode("5809", 59);
        return callProvider(method, key, resolvePackage());
    }

    @Override
    public String getSecondId() {
        if (!enabled) return null;
        String method = decode("5633201326393c", 14);
        String key = decode("5821", 19);
        return callProvider(method, key, resolvePackage());
    }

    @Override
    public void start(ScheduledThreadPoolExecutor scheduler) {
        // Each identifier getter then makes one provider call and skips re-checking the flag. If
        // the check fails here, the getters stay null even if the provider enables later, until
        // start runs again.
        enabled = queryEnabled();
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decode("7f1e120e0d", 58);
    }

    @Override
    public String getThirdId() {
        if (!enabled) return null;
        String method = decode("563e2d07323431", 3);
        String key = decode("580e", 60);
        return callProvider(method, key, null);
    }

}
