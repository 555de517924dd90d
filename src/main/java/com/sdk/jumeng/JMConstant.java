package com.sdk.jumeng;

/**
 * Process-wide state of the JuMeng SDK: the ids and app values its parts report.
 */
public class JMConstant {

    private static JMConstant instance;

    public String channel = "";
    private String sm_id = "";
    private String appVersionName = "";
    private String userId = "";

    public static JMConstant getInstance() {
        synchronized (JMConstant.class) {
            if (instance == null) {
                instance = new JMConstant();
            }
            return instance;
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getSm_id() {
        return sm_id;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getUserId() {
        return userId;
    }
}
