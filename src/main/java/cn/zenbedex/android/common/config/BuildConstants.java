package cn.zenbedex.android.common.config;

public class BuildConstants {
    /**
     * Reading any of these defaults loads ConfigStrings first. domain, enterpriseUrl, reportUrl,
     * appKey, partnerCode, appName and apkSignedSha256 all start as null.
     */
    public static String domain = ConfigStrings.DEFAULT_BASE_URL;
    /**
     * Times are in milliseconds. Example: 1000 is one second and httpTimeout 15000 is fifteen
     * seconds.
     */
    public static int waitTime = 1000;
    public static String enterpriseUrl = ConfigStrings.DEFAULT_BACKUP_URL;
    public static String reportUrl = ConfigStrings.DEFAULT_REPORT_URL;
    public static boolean flag2 = true;
    public static boolean flag8 = true;
    public static boolean flag10 = false;
    /**
     * Integer.MAX_VALUE means no practical limit. Adding to it overflows to a negative number.
     */
    public static int blackBoxMaxSize = Integer.MAX_VALUE;
    public static String appKey = ConfigStrings.APP_KEY;
    public static String partnerCode = ConfigStrings.CHANNEL_ID;
    public static boolean flag20 = true;
    public static boolean flag100 = true;
    public static boolean flag1 = true;
    public static boolean flag200 = true;
    public static String environment = null;
    public static String appName = ConfigStrings.USER_AGENT;
    public static boolean flag40 = true;
    public static boolean flag800 = false;
    public static int httpTimeout = 15000;
    /**
     * Empty rather than null, so string operations on these fields do not throw before they are
     * set.
     */
    public static String customProcessName = "";
    public static String customFilePath = "";
    public static boolean flag2000 = false;
    public static int collectLevelCode = 0;
    public static String apkSignedSha256 = ConfigStrings.SECRET_KEY;
    public static String applicationIdSha256 = "";
}
