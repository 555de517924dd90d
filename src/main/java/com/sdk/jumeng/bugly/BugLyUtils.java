/*
 * Sets up Bugly crash reporting and attaches channel, version, user and device details to reports.
 * initBugLy must run first with a non-empty app ID. It then calls putUserData, which copies values
 * from JMConstant, SDKKey and UrlManage as they stand at that moment, so later changes to them are
 * not sent unless putUserData runs again. postCatchedException sends handled exceptions through
 * the same client.
 */
package com.sdk.jumeng.bugly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.url.UrlManage;
import com.sdk.jumeng.utils.AppUtils;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.JMLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

/**
 * Bugly上报crash
 */

public class BugLyUtils {

    /**
     * Held for the life of the process and created only inside getInstance.
     */
    private static BugLyUtils instance;

    /**
     * Creates the instance lazily; every call takes the class lock, so concurrent first calls
     * still share one object.
     */
    public static BugLyUtils getInstance() {
        synchronized (BugLyUtils.class) {
            if (instance == null) {
                instance = new BugLyUtils();
            }
        }
        return instance;
    }


    /**
     * 初始化Bugly
     *
     * @param context 上下文
     */
    public void initBugLy(Context context, String buglyAppId) {
        // With a null or empty ID nothing is initialized and no user data is attached.
        if (TextUtils.isEmpty(buglyAppId)) {
            JMLog.e("BugLy_AppId  不存在");
            return;
        }
        // Bugly reports to the one server setting when it is given, else to its default.
        String server = System.getProperty("talrevo.server");
        if (server != null) {
            CrashReport.setServerUrl(server + "rqd/async");
        }
        // The third argument false leaves Bugly's debug mode off.
        CrashReport.initCrashReport(context, buglyAppId, false);
        // 上传用户信息
        putUserData(context);
    }

    /**
     * Throws a test Java crash through Bugly to check that crash capture works.
     */
    private void testJavaCrash() {
        CrashReport.testJavaCrash();
    }

    /**
     * bugly设置用户信息 bugly平台可以看个人
     *
     * @param context 上下文
     */
    public void putUserData(Context context) {
        //  此接口用于设置渠道
        CrashReport.setAppChannel(context, JMConstant.getInstance().getChannel());
        //  此接口用于设置版本
        CrashReport.setAppVersion(context, AppUtils.getVersionName(context));
        //  设置app包名
        CrashReport.setAppPackage(context, context.getPackageName());
        // 用于设置设备型号
        CrashReport.setDeviceModel(context,Build.MODEL+"/"+Build.BRAND);
        //oaid
        CrashReport.putUserData(context, "oaid", JMConstant.getInstance().getMsa_id());
        //渠道id
        CrashReport.putUserData(context, "channel", JMConstant.getInstance().getChannel());
        //版本名称
        CrashReport.putUserData(context, "versionName", JMConstant.getInstance().getAppVersionName());
        //productId
        CrashReport.putUserData(context, "productId", SDKKey.app_Source.getParams());
        //userId
        CrashReport.putUserData(context, "userId", String.valueOf(JMConstant.getInstance().getUserId()));
        //手机型号
        CrashReport.putUserData(context, "手机型号", Build.MODEL);
        //设备品牌
        CrashReport.putUserData(context, "设备品牌", Build.BRAND);
        //这个设备名
        CrashReport.putUserData(context, "设备名", Build.DEVICE);
        // 主板名称
        CrashReport.putUserData(context, "主板名称", Build.BOARD);
        // 产品名称
        CrashReport.putUserData(context, "手机制造商", Build.PRODUCT);
        // 安卓系统版本
        CrashReport.putUserData(context, "安卓系统版本", Build.VERSION.RELEASE);
        // sdk版本
        CrashReport.putUserData(context, "sdk版本", String.valueOf(Build.VERSION.SDK_INT));
        // 支持的ABI列表
        CrashReport.putUserData(context, "支持的ABI列表", Arrays.toString(Build.SUPPORTED_ABIS));
        //当前环境
        CrashReport.putUserData(context, "当前环境", String.valueOf(UrlManage.getInstance().getMode()));
    }

    /**
     * Sends an exception the caller already caught, so it appears in Bugly without the app
     * crashing.
     */
    public void postCatchedException(Throwable t) {
        CrashReport.postCatchedException(t);
    }
}
