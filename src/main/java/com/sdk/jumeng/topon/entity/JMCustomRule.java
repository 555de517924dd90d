/*
 * Plain holder of a channel string and an int; unlike JMATAdInfo, channel starts null, and
 * user_number starts at 0 until set.
 */
package com.sdk.jumeng.topon.entity;

public class JMCustomRule {

    private String channel;
    private int user_number;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getUser_number() {
        return user_number;
    }

    public void setUser_number(int user_number) {
        this.user_number = user_number;
    }
}
