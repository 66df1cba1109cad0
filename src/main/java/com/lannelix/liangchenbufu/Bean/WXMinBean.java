/*
 * Holds four values, payeeId, mid, mtags and mediaUserId, which the constructor sets together and
 * the getters and setters read or replace. It does no JSON parsing and, unlike the response beans,
 * keeps its fields private.
 */
package com.lannelix.liangchenbufu.Bean;

public class WXMinBean {
    private int payeeId;
    private int mid;
    private String mtags;
    private String mediaUserId;

    public WXMinBean(int payeeId, int mid, String mtags, String mediaUserId) {
        this.payeeId = payeeId;
        this.mid = mid;
        this.mtags = mtags;
        this.mediaUserId = mediaUserId;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMtags() {
        return mtags;
    }

    public void setMtags(String mtags) {
        this.mtags = mtags;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public void setMediaUserId(String mediaUserId) {
        this.mediaUserId = mediaUserId;
    }
}
