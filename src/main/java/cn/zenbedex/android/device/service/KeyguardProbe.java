/*
 * Reads an availability flag and an identifier from a system manager by reflection, with errors
 * handled through the ErrorReport base. The constructor resolves the manager once from a decoded
 * service name. isAvailable and getThirdId each look up a no-argument method declared on that
 * manager's runtime class and invoke it, turning any failure into false or null. start registers
 * the probe with ServiceRegistry at once, so the getters work any time after construction.
 */
package cn.zenbedex.android.device.service;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import cn.zenbedex.android.device.service.ErrorReport;
import cn.zenbedex.android.device.service.ServiceCallback;

public class KeyguardProbe extends ErrorReport {

    private final KeyguardManager keyguardManager;

    public KeyguardProbe(Context context, ServiceCallback listener) {
        super(context, listener);
        keyguardManager = (KeyguardManager) context.getSystemService(decode("6a3b292b27212623", 72));
    }

    /**
     * Decodes a hex string whose bytes are chained with XOR.
     */
    private static String decode(final String value, int enigma) {
        // Every two lowercase hex characters become one byte: for "3f", 3 shifted left by 4 gives
        // 0x30, and OR 0xf gives 0x3f. An uppercase digit gives indexOf -1 and corrupts the byte.
        // Empty input throws at bArray[0], and the catch returns "".
        try {
            int length = value.length() / 2;
            final char[] cArray = value.toCharArray();
            final byte[] bArray = new byte[length];
            for (int index = 0; index < length; ++index) {
                int note1 = "0123456789abcdef".indexOf(cArray[2 * index]) << 4;
                bArray[index] = (byte) (note1 | "0123456789abcdef".indexOf(cArray[1 + 2 * index]));
            }
            byte note2 = (byte) (enigma ^ 125);
            bArray[0] ^= 1;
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
    public boolean isAvailable() {
        if (keyguardManager == null) return false;
        try {
            // getDeclaredMethod sees only methods declared on the exact runtime class, not
            // inherited ones. A missing method, a non-Boolean result or an invocation error falls
            // into the catch.
            Object retWrapper = keyguardManager.getClass().getDeclaredMethod(decode("682a101635302f2d362131", 77)).invoke(keyguardManager);
            if (retWrapper == null) return false;
            return (Boolean) retWrapper;
        } catch (Throwable ignored) {
        }
        return false;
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
    public void start(ScheduledThreadPoolExecutor scheduler) {
        ServiceRegistry.register(this);
    }

    @Override
    public String getName() {
        return decode("427e524e4456", 47);
    }

    @Override
    public String getThirdId() {
        if (keyguardManager != null) {
            try {
                // The result may be of any type; toString turns it into the identifier.
                Object retWrapper = keyguardManager.getClass().getDeclaredMethod(decode("6e1f04071a15333c1a1f", 111)).invoke(keyguardManager);
                if (retWrapper == null) return null;
                return retWrapper.toString();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

}
