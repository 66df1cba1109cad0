/*
 * Holds three integer counts, fan, crown and shopMaster, behind getters and setters. It implements
 * Serializable so instances can be written with Java serialization; a count that was never set
 * reads as 0.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

public class FanCountEntity implements Serializable {
    private int fan;
    private int crown;
    private int shopMaster;

    public int getFan() {
        return fan;
    }

    public void setFan(int fan) {
        this.fan = fan;
    }

    public int getCrown() {
        return crown;
    }

    public void setCrown(int crown) {
        this.crown = crown;
    }

    public int getShopMaster() {
        return shopMaster;
    }

    public void setShopMaster(int shopMaster) {
        this.shopMaster = shopMaster;
    }
}
