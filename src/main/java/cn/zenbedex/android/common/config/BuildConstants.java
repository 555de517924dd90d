package cn.zenbedex.android.common.config;

public class BuildConstants {
    /**
     * Reading any of these defaults loads ConfigStrings first. baseUrl, backupUrl, reportUrl,
     * appKey, channelId, userAgent and secretKey all start as null.
     */
    public static String baseUrl = ConfigStrings.DEFAULT_BASE_URL;
    /**
     * Times are in milliseconds. Example: 1000 is one second and connectTimeoutMs 15000 is fifteen
     * seconds.
     */
    public static int timeoutMs = 1000;
    public static String backupUrl = ConfigStrings.DEFAULT_BACKUP_URL;
    public static String reportUrl = ConfigStrings.DEFAULT_REPORT_URL;
    public static boolean uploadEnabled = true;
    public static boolean collectEnabled = true;
    public static boolean debugMode = false;
    /**
     * Integer.MAX_VALUE means no practical limit. Adding to it overflows to a negative number.
     */
    public static int maxRecords = Integer.MAX_VALUE;
    public static String appKey = ConfigStrings.APP_KEY;
    public static String channelId = ConfigStrings.CHANNEL_ID;
    public static boolean retryOnFailure = true;
    public static boolean cacheEnabled = true;
    public static boolean sslEnabled = true;
    public static boolean compressEnabled = true;
    public static String tokenHeader = null;
    public static String userAgent = ConfigStrings.USER_AGENT;
    public static boolean logEnabled = true;
    public static boolean testMode = false;
    public static int connectTimeoutMs = 15000;
    /**
     * Empty rather than null, so string operations on these fields do not throw before they are
     * set.
     */
    public static String sessionId = "";
    public static String deviceId = "";
    public static boolean offlineMode = false;
    public static int retryCount = 0;
    public static String secretKey = ConfigStrings.SECRET_KEY;
    public static String extraData = "";
}
