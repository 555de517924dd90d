/*
 * Passes settings from a TDRiskOption to a class that is found only at runtime by name, and reads
 * a version string the same way. report loads two classes, wraps the option's callback in a
 * dynamic proxy, fills a settings map and calls a static method with all of them, while
 * fetchVersion calls another static method. Class names, method names and map keys stay encoded
 * and are turned back into text on each call by decodeHexText or decodeBase64Text.
 */
package cn.zenbedex.mobrisk.captcha;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.mobrisk.TDRisk;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.config.ConfigStrings;
import cn.zenbedex.mobrisk.proxy.CallbackEventHandler;
import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.Logger;
import cn.zenbedex.mobrisk.util.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class RiskReporter {

    public static void report(TDRiskOption option) {
        try {
            // The first class gives both the class loader for the proxy and the static method
            // called at the end, and the second is the interface the proxy implements, so both
            // lookups must succeed before anything is sent.
            Class factoryClass = Class.forName(decodeHexText("1738236238633160207b60346f3e79237f2e35732e7e277e65166e1a48184302", 83));
            Class callbacksClass = Class.forName(decodeHexText("1748231238133110200b60446f4e79537f5e35032e0e270e6549625373442f2c2422062f062105230d", 35));

            InvocationHandler handler = new CallbackEventHandler(option.getCallback());

            // Each call the target makes on that interface is routed through CallbackEventHandler,
            // which holds the option's callback.
            Object callback = Proxy.newProxyInstance(factoryClass.getClassLoader(), new Class<?>[]{callbacksClass}, handler);

            // Partner code, mapped country, app key and SDK version are always put, while the
            // entries below are added only when set, so a missing key leaves the choice to the
            // target.
            Map<String, Object> features = new HashMap<>();
            features.put(decodeBase64Text("PDkUERA+BwUKESk="), option.getPartnerCode());
            features.put(decodeHexText("174065477e454c6f4b71", 48), mapCountry(option.getCountry()));
            features.put(decodeHexText("157b6154555a49", 12), option.getAppKey());
            features.put(decodeBase64Text("ITcEFxw/MzkTED4rDwob"), ConfigStrings.SDK_VERSION);

            if (!TextUtils.isEmpty(option.getAppName())) {
                features.put(decodeBase64Text("DQg2OjsNFSM="), option.getAppName());
            }

            if (!TextUtils.isEmpty(option.getClientKey())) {
                features.put(decodeBase64Text("LSgWCRwvORIMGiIHDwE="), option.getClientKey());
            }

            if (!TextUtils.isEmpty(option.getCustomProcessName())) {
                features.put(decodeBase64Text("Ly0VESo8KgkGED8r"), option.getCustomProcessName());
            }

            if (!TextUtils.isEmpty(option.getChannel())) {
                features.put(decodeBase64Text("LzAHCxspNA=="), option.getChannel());
            }

            if (!TextUtils.isEmpty(option.getCollectLevel())) {
                features.put(decodeBase64Text("LzcKCRAvLDkJEDo9Cg=="), option.getCollectLevel());
            }

            // Zero counts as unset for the numeric options, so a zero timeout, size or wait time
            // is never sent.
            if (option.getHttpTimeOut() != 0) {
                features.put(decodeHexText("1c38683c47175a135229623363", 66), option.getHttpTimeOut());
            }

            if (option.getBlackBoxMaxSize() != 0) {
                features.put(decodeBase64Text("LjQHBh4uNx46GC0gFQwPKQ=="), option.getBlackBoxMaxSize());
            }

            if (option.getWaitTime() != 0) {
                features.put(decodeBase64Text("OzkPESo4MQsA"), option.getWaitTime());
            }

            // For these switches a true getter stores the value false under its key and a false
            // getter leaves the key out, so the two states differ only by whether the key is
            // present.
            if (option.getForceTLSVersion()) {
                features.put(decodeHexText("12677b767d4c56544978606b776a6d6c6c5d56565955575c", 8), false);
            }

            if (option.getDebugger()) {
                features.put(decodeBase64Text("JzEKCSooPRMCEikq"), false);
            }

            if (option.getRunningTasks()) {
                features.put(decodeHexText("065b695b6e5c67644c715e696a53615c62526b", 58), false);
            }

            if (option.getInstallPackageList()) {
                features.put(decodeBase64Text("JTYVERQgNDYEFic5AQAGCTYHBxkp"), false);
            }

            if (option.getGPS()) {
                features.put(decodeHexText("0774716d5e554956", 10), false);
            }

            if (option.getReadPhone()) {
                features.put(decodeHexText("064e764b4d64556354686e52655d66536f", 63), false);
            }

            if (option.getSensor()) {
                features.put(decodeBase64Text("Hz0IFho+HQgEFyA9"), false);
            }

            if (option.getAlwaysDemotion()) {
                features.put(decodeBase64Text("LTQRBAw/BwIAGCMsDwob"), option.getAlwaysDemotion());
            }

            // The environment name starts as one encoded value and is replaced only when the
            // option's env equals the other value exactly, and the emptiness check keeps a null
            // env away from equals.
            String envName = decodeBase64Text("PCoJAQAvLA8KGw==");
            if (TextUtils.isEmpty(option.getEnv()) == false
                    && option.getEnv().equals(decodeBase64Text("PzkIARcjIA=="))) {
                envName = decodeBase64Text("PzkIARcjIA==");
            }

            Logger.debug(decodeHexText("01536b606b60", 50) + features.toString());
            // A null target marks a static call, and the four parameter types line up by position
            // with the four arguments.
            ReflectUtils.invokeMethod(factoryClass, null, decodeBase64Text("JTYPESIlLA4mFCA0BAQWJw=="), new Class[]{Context.class, String.class, Map.class, callbacksClass}, new Object[]{AppContext.getContext(), envName, features, callback});
        } catch (Throwable th) {
            // Any other failure, such as a missing class or a null country name, ends the call
            // quietly; an IllegalArgumentException is rethrown as a new one that carries only the
            // message, so its stack trace is lost.
            if (th instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(th.getMessage());
            }
        }
    }

    public static String fetchVersion() {
        // ReflectUtils prints and swallows a missing class or method, which gives null; the empty
        // string stays only when the result is not a String.
        String version = "";
        try {
            version = (String) ReflectUtils.invokeMethod(decodeHexText("175c230638073104201f60506f5a79477f4a35172e1a271a65726e7e487c4366", 55), null, decodeBase64Text("IzYjExAiLA=="), AppContext.getContext());
        } catch (Throwable th) {
            Logger.warn(decodeHexText("1358766e58635a6b734664047e", 60) + decodeBase64Text("IjdGAxo5NgJFEzx0A0VIbA==") + th.toString());
        }
        return version;
    }

    /**
     * SG returns its prefix plus its own suffix. US, FRA, IDNA and the encoded other-code each
     * pick one part, and every other name falls to DEFAULT_PART; all of these get the shared
     * SUFFIX. name must be non-null because every branch calls equals on it.
     */
    private static String mapCountry(String name) {
        String countryCode;

        if (name.equals(TDRisk.COUNTRY_SG)) {
            countryCode = ConfigStrings.SG_PREFIX + ConfigStrings.SG_SUFFIX;
            return countryCode;
        }

        if (name.equals(TDRisk.COUNTRY_US)) {
            countryCode = ConfigStrings.US_PART;
        } else if (name.equals(TDRisk.COUNTRY_FRA)) {
            countryCode = ConfigStrings.FRA_PART;
        } else if (name.equals(TDRisk.COUNTRY_IDNA)) {
            countryCode = ConfigStrings.IDNA_PART;
        } else if (name.equals(ConfigStrings.OTHER_COUNTRY_CODE)) {
            countryCode = ConfigStrings.OTHER_PART;
        } else {
            countryCode = ConfigStrings.DEFAULT_PART;
        }

        return countryCode + ConfigStrings.SUFFIX;
    }

    // Hex-decodes the input, then unmasks each byte with the previous raw byte and the key.
    public static String decodeHexText(String encoded, int key) {
        try {
            // An odd trailing character is ignored, and input shorter than two characters leaves
            // the array empty, so bytes[0] throws and null is returned.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                // Each character pair becomes one byte: for "ab", a gives 10, shifted to 160, then
                // OR'd with b's 11 to give 171. A character outside lowercase hex makes indexOf
                // return -1, which gives a wrong byte instead of an exception.
                int high = "0123456789abcdef".indexOf(chars[index]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[index + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x66);
            bytes[0] ^= 0x74;
            byte previous = bytes[0];
            int n = 1;
            while (n < length) {
                // current keeps the still-masked byte because the next step XORs with the previous
                // masked byte, not the decoded one.
                byte current = bytes[n];
                bytes[n] = (byte) (previous ^ bytes[n] ^ mask);
                n++;
                previous = current;
            }
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // XOR-unmasks the Base64-decoded bytes with a repeating key.
    public static String decodeBase64Text(String encoded) {
        int i = 0;
        try {
            // Flag 0 is Base64.DEFAULT, and malformed input throws IllegalArgumentException, which
            // the catch turns into null. Byte i is XORed with key byte i mod 5, so running the
            // loop again restores the input.
            byte[] data = Base64.decode(encoded, 0);
            int dataLength = data.length;
            byte[] keyBytes = "LXfeu".getBytes();
            int keyLength = keyBytes.length;
            for (; i < dataLength; i++) {
                data[i] ^= keyBytes[i % keyLength];
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
