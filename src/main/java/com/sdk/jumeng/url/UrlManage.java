package com.sdk.jumeng.url;

import com.sdk.jumeng.utils.log.JMLog;

/**
 * Holds one shared mode that chooses the host for every UrlAPI call; changing it affects later
 * requests from all callers.
 */
public class UrlManage {

    private static UrlManage instance;

    int mode = 0;
    final String middleground_test_environment;//中台 预发布
    final String middleground_production;//中台 正式
    final String middleground_test;//中台 测试
    final String c_middleground_test;//C端 中台 测试
    final String c_middleground_test_environment;//C端 中台 预发布
    final String c_middleground_production;//C端 中台 正式

    /**
     * The constructor is public, so a separate instance would have its own mode, which
     * getInstance-based UrlAPI calls never see.
     */
    public UrlManage() {
        middleground_test_environment = "https://t-app.sdk-host.example/";
        middleground_production = "https://app.sdk-host.example/";
        middleground_test = "https://dev.api-host.example:8443/";
        c_middleground_test = "https://dev.api-host.example:8443/";
        c_middleground_test_environment = "https://t-app.sdk-host.example/";
        c_middleground_production = "https://app.sdk-host.example/";
    }

    public static UrlManage getInstance() {
        // The whole check-and-create runs under the class lock, so only one instance is ever
        // created through getInstance.
        synchronized (UrlManage.class) {
            if (instance == null) {
                instance = new UrlManage();
            }
            return instance;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * 0 正式 1预发布 2测试
     *
     * @param mode
     */
    public void setMode(int mode) {
        // The value is not checked: anything other than 1 or 2 acts as production (0) in every
        // getter.
        this.mode = mode;
    }

    public String getMode_http_IP() {
        // Each call logs, so every getHttpUrl call writes log lines.
        JMLog.d("环境地址类型：" + mode);
        if (mode == 1) {
            JMLog.d("环境地址类型：中台 预发布 ");
            return host(middleground_test_environment);//中台 预发布
        } else if (mode == 2) {
            JMLog.d("环境地址类型：中台 测试 ");
            return host(middleground_test);//中台 测试
        } else {
            JMLog.d("环境地址类型：中台 正式 ");
            return host(middleground_production);//中台 正式
        }
    }
    public String get_C_Mode_http_IP() {
        // Logs at error level even though nothing has failed.
        JMLog.e("环境地址类型：C " + mode);
        if (mode == 1) {
            JMLog.e("环境地址类型：C 预发布 ");
            return host(c_middleground_test_environment);//中台 预发布
        } else if (mode == 2) {
            JMLog.e("环境地址类型：C 测试 ");
            return host(c_middleground_test);//中台 测试
        } else {
            JMLog.e("环境地址类型：C 正式 ");
            return host(c_middleground_production);
        }
    }

    /**
     * Only two hosts: mode 1 (pre-release) shares the production log host with mode 0.
     */
    public String get_SC_Mode_http_IP() {
        if (mode == 2) {
            return host("https://t-log.api-host.example/");
        } else  {
         return    host("https://log.sdk-host.example/");
        }  }

    /** The one server setting, when it is set, stands for every host. */
    private static String host(String placeholder) {
        return System.getProperty("talrevo.server", placeholder);
    }
}
