/*
 * Models one welfare row as a type plus three optional parts, where the part matching the type is
 * the one read; WelfareContentAdapter chooses what to show by getItemType.
 */
package com.lannelix.liangchenbufu.alliance.entity;

/**
 * A row of the welfare list: itemType 0 is a title, 1 a red packet, 2 a coupon.
 */
public class WelfareBean {
    private int itemType;
    private TitleSubBean title;
    private RedPacketSubBean redPacket;
    private CouponsSubBean coupon;

    /**
     * Example: new WelfareBean(1, null, packet, null) makes a red packet row, and the unused parts
     * may be null.
     */
    public WelfareBean(int itemType, TitleSubBean title, RedPacketSubBean redPacket, CouponsSubBean coupon) { this.itemType = itemType; this.title = title; this.redPacket = redPacket; this.coupon = coupon; }

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public TitleSubBean getTitle() { return title; }
    public void setTitle(TitleSubBean title) { this.title = title; }
    public RedPacketSubBean getRedPacket() { return redPacket; }
    public void setRedPacket(RedPacketSubBean redPacket) { this.redPacket = redPacket; }
    public CouponsSubBean getCoupon() { return coupon; }
    public void setCoupon(CouponsSubBean coupon) { this.coupon = coupon; }

    public static class TitleSubBean {
        /**
         * These public fields are read directly by WelfareContentAdapter rather than through
         * getters.
         */
        public String title;
    }

    public static class CouponsSubBean {
        public String shopName;
        public String content;
    }

    public static class RedPacketSubBean {
        public String shopName;
        public String money;
    }
}
