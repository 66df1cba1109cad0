/*
 * Holds three strings per protocol, platId, protocolName and protocolUrl, with plain accessors and
 * no checks.
 */
package com.lannelix.liangchenbufu.entity;

/**
 * One protocol that signing for withdrawal shows: its platform, name and page.
 */
public class SignEntity {
    /**
     * platId is a String, so comparing ids needs equals rather than ==.
     */
    private String platId;
    private String protocolName;
    private String protocolUrl;

    public String getPlatId() { return platId; }
    public void setPlatId(String platId) { this.platId = platId; }
    public String getProtocolName() { return protocolName; }
    public void setProtocolName(String protocolName) { this.protocolName = protocolName; }
    public String getProtocolUrl() { return protocolUrl; }
    public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
}
