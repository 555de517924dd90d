/*
 * Starts the ByteDance AppLog SDK with the given app ID and channel, with encrypted, compressed
 * upload. An empty ID logs an error and skips setup.
 */
package com.sdk.jumeng.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.sdk.jumeng.utils.log.JMLog;

/**
 * 抖音appLog接入
 */
public class AppLogHelper {
    
    
    public static void initAppLog(String CSJ_AppLog_ID,String channel, Context applicationContext) {
        if (TextUtils.isEmpty(CSJ_AppLog_ID)) {
            JMLog.e("AppLogHelper :CSJ_AppLog_ID  不存在");
            return;
        }
        InitConfig config = new InitConfig(CSJ_AppLog_ID, channel);
        // 设置初始化服务器域名
        config.setUriConfig(0);

        // 开启加密和压缩
        AppLog.setEncryptAndCompress(true);
        // With auto start on, init also begins collection, with no separate start call.
        config.setAutoStart(true);
        // 初始化
        AppLog.init(applicationContext, config);
    }
}
