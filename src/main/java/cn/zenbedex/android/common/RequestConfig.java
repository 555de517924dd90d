package cn.zenbedex.android.common;

/**
 * Where and as whom the engine's requests go; ConfigApplier fills it.
 */
public class RequestConfig {
    public static String partnerCode;
    public static String tdChannel;
    public static String requestUrl;
}
