/*
 * Holds one protocol configuration entry: app source, channel, an int protocol type, the protocol
 * document URL and a display name. Each field has a plain getter and setter, and no value is
 * validated.
 */
package com.sdk.jumeng.notification.ben;

public class ProtocolConfigDataJM {
    private String appSource;
    private String channel;
    /**
     * Primitive int, so an unset type reads as 0, which matches no ProtocolType key (those run 1
     * to 8, plus 99).
     */
    private int protocolType;
    private String protocolUrl;
    private String name;

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
