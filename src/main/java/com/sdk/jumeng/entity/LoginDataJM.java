package com.sdk.jumeng.entity;

/**
 * The data of the silent login: the session token, the user id and when the account was created.
 */
public class LoginDataJM {
    private String token;
    private String userId;
    /**
     * Same server date format as JMUser.createTime.
     */
    private String createTime;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
