/*
 * Holds app identity in static fields filled by init from a Context, and answers status, version,
 * ABI, debug and ROM queries from that state or from Build. init must run first: until then the
 * string getters return empty strings, isValid is false and getStatus yields 2.
 */
package cn.zenbedex.android.bugly.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.zenbedex.android.common.util.ContextHolder;
import cn.zenbedex.android.shell.common.SecurityConfig;

import java.util.Arrays;

/**
 * APP信息
 */
public class AppInfoHelper {
    private static String appSecret ="";
    private static String appId="";
    private static String packageName ="";
    private static String versionName="";


    public static String getPackageName() {
        return packageName;
    }

    public static String getAppSecret() {
        return appSecret;
    }


    public static boolean isValid(){
        if (TextUtils.isEmpty(appId)){
            return false;
        }
        // An app id that differs from the running package name fails, so an id issued for another
        // package is rejected.
        if (!appId.equals(packageName)){
            return false;
        }
        return true;
    }

    public static String getAbis() {
        // Build.SUPPORTED_ABIS exists from Lollipop on; older devices only expose the two legacy
        // fields, giving text such as "[armeabi-v7a, armeabi]".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return Arrays.toString(Build.SUPPORTED_ABIS);
        }
        else{
            return Arrays.toString(new String[]{Build.CPU_ABI,Build.CPU_ABI2});
        }
    }


    public static String getAppId() {
        return appId;
    }

    /**
     * 获取status值
     */
    public static int getStatus(){
        // 1 for a valid id, 2 for anything else, including before init.
        if(isValid()) {
            return 1;
        }
        else{
            return 2;
        }
    }

    public static void init(Context context,String appId, String appSecret) {
        AppInfoHelper.appSecret = appSecret;
        AppInfoHelper.appId = appId;
        // Set before the lookup below, which reads packageName.
        AppInfoHelper.packageName = context.getPackageName();
        ContextHolder.setContext(context);
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(packageName, 0);
            AppInfoHelper.versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure versionName keeps its earlier value, which is empty on a first
            // call.
            e.printStackTrace();
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * Whether the app in the held context is debuggable; false before init.
     */
    public static boolean isDebug() {
        Context context = ContextHolder.getContext();
        return context != null && SecurityConfig.isDebuggable(context);
    }

    /**
     * The ROM's display build id.
     */
    public static String getRomInfo() {
        return Build.DISPLAY;
    }
}
