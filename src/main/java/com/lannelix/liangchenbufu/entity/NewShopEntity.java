package com.lannelix.liangchenbufu.entity;

/**
 * One shop of the merchant alliance search: its address and name.
 */
public class NewShopEntity {
    private String address;
    private String storeName;

    public NewShopEntity(String address, String storeName) {
        this.address = address;
        this.storeName = storeName;
    }

    public String getAddress() { return address; }
    public String getStoreName() { return storeName; }
}
