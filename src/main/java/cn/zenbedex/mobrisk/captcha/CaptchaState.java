package cn.zenbedex.mobrisk.captcha;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Base64;

import cn.zenbedex.mobrisk.TDRisk;
import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.config.ConfigStrings;
import cn.zenbedex.mobrisk.proxy.CaptchaCallbackHandler;
import cn.zenbedex.mobrisk.util.ReflectUtils;

import java.lang.reflect.Proxy;

/**
 * Captcha SDK 启动状态
 */
public class CaptchaState {

    public static boolean initialized = false;
    private static long lastLaunchTime = 0L;

    public static void launch(Activity activity, TDRiskOption option,
            TDRiskCaptchaCallback callback) {
        // Ignore repeated launches within one second
        if (initialized && SystemClock.elapsedRealtime() - lastLaunchTime <= 1000L) {
            return;
        }
        lastLaunchTime = SystemClock.elapsedRealtime();
        try {
            Class<?> configClass = Class.forName(CaptchaState.decryptBase64(""));
            Object configObj = configClass.newInstance();
            // 配置SDK参数
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptBase64(""), option.getPartnerCode());
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptBase64(""), option.getAppName());
            if (option.getLanguage() > 0) {
                ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("5145627d4f724660526650", 110), Integer.valueOf(option.getLanguage()));
            }
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("4d077a0c582f50", 37), Boolean.valueOf(option.getOpenLog()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("4c2947224e035d1c571a", 21), Boolean.valueOf(option.getNoFMDevice()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptBase64(""), Boolean.valueOf(option.getNeedSeqid()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptBase64(""), Boolean.valueOf(option.getTapToClose()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("4a0f650e4c2d42286e157f", 51), Boolean.valueOf(option.getHideLoadHud()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("4a176516572450057f066310442745275e26", 43), Boolean.valueOf(option.getHideWebCloseButton()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("51497150427b4b764b7f407642", 108), Boolean.valueOf(option.getSkipCaptcha()));
            ReflectUtils.setField(configClass, configObj, CaptchaState.decryptHex("4f586a7047", 110), option.getMfaId());

            Class<?> sdkClass = Class.forName(CaptchaState.decryptBase64(""));
            Class<?> callbackClass = Class.forName(CaptchaState.decryptHex("4129237338723171206a6027623666216d28602d6b61036a0d481c4c0b4702652068204603440b", 25));
            Object detectCallback = Proxy.newProxyInstance(sdkClass.getClassLoader(),
                    new Class[]{callbackClass},
                    new CaptchaCallbackHandler(callback));

            Object member = ReflectUtils.invokeMethod(configClass, configObj, CaptchaState.decryptBase64(""));
            Object sdkInstance = ReflectUtils.invokeMethod(sdkClass, null, CaptchaState.decryptHex("4b106e0d", 42), activity, member, detectCallback);

            applyCountry(sdkInstance, option.getCountry());
            ReflectUtils.invokeMethod(sdkClass, sdkInstance, CaptchaState.decryptBase64(""));
            initialized = true;

        } catch (Exception exp) {
            exp.printStackTrace();
            if (callback != null) {
                callback.onFailed(-1, String.valueOf(exp));
            }
        }
    }

    private static void applyCountry(Object sdkInstance, String country) {
        String targetMethod;
        String targetParam;
        if (country.equals(TDRisk.COUNTRY_SG)) {
            targetMethod = ConfigStrings.SG_PRIMARY;
            targetParam = ConfigStrings.SG_SECONDARY;
        } else if (country.equals(TDRisk.COUNTRY_US)) {
            targetMethod = ConfigStrings.US_PRIMARY;
            targetParam = ConfigStrings.US_SECONDARY;
        } else if (country.equals(TDRisk.COUNTRY_FRA)) {
            targetMethod = ConfigStrings.FRA_PRIMARY;
            targetParam = ConfigStrings.FRA_SECONDARY;
        } else {
            targetMethod = ConfigStrings.DEFAULT_PRIMARY;
            targetParam = ConfigStrings.DEFAULT_SECONDARY;
        }

        ReflectUtils.invokeMethod(CaptchaState.decryptBase64(""), sdkInstance,
                CaptchaState.decryptBase64(""), targetParam, targetMethod, 1);
    }

    // Decodes a hex string obfuscated with a chained XOR
    public static String decryptHex(String ciphertext, int key) {
        try {
            int length = ciphertext.length() / 2;
            char[] cipherChars = ciphertext.toCharArray();
            byte[] cipherBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int position = i * 2;
                int high = "0123456789abcdef".indexOf(cipherChars[position]) << 4;
                int low = "0123456789abcdef".indexOf(cipherChars[position + 1]);
                cipherBytes[i] = (byte) (high | low);
            }
            byte keyBase = (byte) (key ^ 0x3d);
            cipherBytes[0] = (byte) (cipherBytes[0] ^ 0x22);
            byte prev = cipherBytes[0];
            for (int i = 1; i < length; i++) {
                byte temp = cipherBytes[i];
                byte dec = (byte) (prev ^ cipherBytes[i] ^ keyBase);
                cipherBytes[i] = dec;
                prev = temp;
            }
            return new String(cipherBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string obfuscated with a repeating XOR key
    public static String decryptBase64(String ciphertext) {
        try {
            byte[] cipherBytes = Base64.decode(ciphertext, 0);
            int len = cipherBytes.length;
            byte[] keyArr = "qLuI".getBytes();
            int keyLen = keyArr.length;
            for (int i = 0; i < len; i++) {
                cipherBytes[i] = (byte) (cipherBytes[i] ^ keyArr[i % keyLen]);
            }
            return new String(cipherBytes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
