package com.bralefen.sdk.imchat.push.bean;

import java.io.Serializable;

/**
 * A gift of the gift list: its id, name and price (in the wallet's coins); a world gift is
 * announced in every room, a repeat gift may be sent again and again in one combo.
 */
public class GiftBean implements Serializable {
    public String giftid;
    public String name;
    public long price;
    public boolean world;
    public boolean repeat;

    public long getPrice() {
        return price;
    }

    public boolean isWorldGift() {
        return world;
    }

    public boolean isSupportRepeatSendGift() {
        return repeat;
    }
}
