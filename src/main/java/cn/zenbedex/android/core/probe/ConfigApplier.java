/*
 * Copies the settings in a TDOption into static fields of BuildConstants and RequestConfig, where
 * later code reads them, so apply must run before those fields are used. On the way it fills an
 * empty partner code and app name from Defaults, raises the black box size and HTTP timeout to
 * floors, maps the collect level to a number, picks the request URL and splits the mask into
 * boolean flags.
 */
package cn.zenbedex.android.core.probe;

import android.text.TextUtils;

import cn.zenbedex.android.common.RequestConfig;
import cn.zenbedex.android.common.config.BuildConstants;
import cn.zenbedex.android.common.support.Defaults;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.CommonShell;

public class ConfigApplier {


    /**
     * 解密
     */
    private static String decode(String src, int key) {
        String DIGITS = "0123456789abcdef";
        try {
            // Reads src as lowercase hex pairs, and an odd trailing character is dropped; an empty
            // src makes b[0] throw, which the catch turns into an empty result.
            int len = src.length() / 2;
            byte[] b = new byte[len];
            char[] c = src.toCharArray();
            byte k = (byte) (key ^ 0x10);
            for (int i = 0; i < len; i++) {
                int p = i * 2;
                int h = DIGITS.indexOf(c[p]) << 4;
                int l = DIGITS.indexOf(c[p + 1]);
                b[i] = (byte) (h | l);
            }
            b[0] = (byte) (b[0] ^ 0x37);
            byte first = b[0];
            // Only the first byte is unmasked with a fixed constant; each later byte is XORed with
            // k and with the byte decoded just before it, so bytes must be decoded strictly in
            // order.
            for (int i = 1; i < len; i++) {
                b[i] = (byte) (first ^ b[i] ^ k);
                first = b[i];
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void apply(TDOption option) {
        BuildConstants.partnerCode = option.getPartnerCode();
        BuildConstants.appName = option.getAppName();

        // This fallback runs before the copy below, so RequestConfig gets the filled-in partner
        // code rather than an empty one.
        if (TextUtils.isEmpty(BuildConstants.partnerCode)) {
            BuildConstants.partnerCode = CommonShell.decryptPartnerCode(Defaults.defaultPartnerCode());
        }
        RequestConfig.partnerCode = BuildConstants.partnerCode;
        if (TextUtils.isEmpty(BuildConstants.appName)) {
            BuildConstants.appName = CommonShell.decryptAppName(Defaults.defaultPartnerCode());
        }

        BuildConstants.environment = option.getEnvironment();
        BuildConstants.waitTime = option.getWaitTime();
        // A smaller value is raised, e.g. 1000 becomes 5120; larger values pass through unchanged.
        BuildConstants.blackBoxMaxSize = Math.max(option.getBlackBoxMaxSize(), 5 * 1024);//不小于5*1024
        BuildConstants.domain = option.getDomain();
        BuildConstants.customProcessName = option.getCustomProcessName();
        BuildConstants.enterpriseUrl = option.getEnterpriseUrl();
        BuildConstants.customFilePath = option.getCustomFilePath();
        BuildConstants.apkSignedSha256 = option.getApkSignedSHA256();
        BuildConstants.applicationIdSha256 = option.getApplicationIdSHA256();

        // 采集级别
        String collectLevel = option.getCollectLevel();
        // If collectLevel matches none of the three strings, or is null, collectLevelCode keeps
        // its earlier value.
        if (decode("7b", 93).equals(collectLevel)) {
            BuildConstants.collectLevelCode = 0;
        } else if (decode("7a", 74).equals(collectLevel)) {
            BuildConstants.collectLevelCode = 1;
        } else if (decode("7f", 20).equals(collectLevel)) {
            BuildConstants.collectLevelCode = 2;
        }

        // For example, a timeout of 500 becomes 2000.
        BuildConstants.httpTimeout = Math.max(option.getHttpTimeout(), 2000);//不小于2000
        RequestConfig.tdChannel = option.getTDChannel();
        BuildConstants.appKey = option.getAppKey();

        // 请求地址: 未指定 domain 时按环境选择默认地址
        if (TextUtils.isEmpty(BuildConstants.domain)) {
            // Without a domain, the environment selects one of two built-in URLs; any other
            // environment, including null, gets the second.
            RequestConfig.requestUrl = decode("47253a2c3631303a2126", 55).equals(BuildConstants.environment) ? decode("5f35292d2a603c29603f77733228202a383269692238726726233f342f247e454e3e762b3420262c20626d303528", 57) : decode("5f7e6266612b77622b7466737465383879636b61737922226973392c6d68747f646f350e05753d607f6b6d676b29267b7e63", 114);
        } else {
            RequestConfig.requestUrl = BuildConstants.domain + decode("184b0a0f13180308526962125a07180c0a000c4e411c1904", 21);
        }

        // Checked last, so a non-empty enterpriseUrl overrides both URL choices above.
        if (!TextUtils.isEmpty(BuildConstants.enterpriseUrl))
            RequestConfig.requestUrl = BuildConstants.enterpriseUrl;

        int optionFlag = option.getMask();
        // Each flag is true when its bit is set, e.g. a mask of 0x12 sets only flag2 and flag10.
        BuildConstants.flag2 = (optionFlag & 0x2) != 0;
        BuildConstants.flag8 = (optionFlag & 0x8) != 0;
        BuildConstants.flag10 = (optionFlag & 0x10) != 0;
        BuildConstants.flag20 = (optionFlag & 0x20) != 0;
        BuildConstants.flag100 = (optionFlag & 0x100) != 0;
        BuildConstants.flag1 = (optionFlag & 0x1) != 0;
        BuildConstants.flag200 = (optionFlag & 0x200) != 0;
        BuildConstants.flag40 = (optionFlag & 0x40) != 0;
        BuildConstants.flag800 = (optionFlag & 0x800) != 0;
        BuildConstants.flag2000 = (optionFlag & 0x2000) != 0;

    }
}
