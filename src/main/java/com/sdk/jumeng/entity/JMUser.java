package com.sdk.jumeng.entity;

/**
 * The user's account as the server gives it; the game gets it as JSON from JMSApi.getUser().
 */
public class JMUser {
    private String userId;
    private String nick;
    private String pic;
    private int coin;
    private String coinRMB;
    private boolean bindWx;
    /**
     * Server date text in "yyyy-MM-dd HH:mm:ss"; TimeUtils.dateToStamp turns it into milliseconds.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public boolean isBindWx() {
        return bindWx;
    }
}
