/*
 * Fixed-at-construction holder of a recipient's name, phone number, address and address detail;
 * there are no setters, so changing a value means building a new instance.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * The delivery address sent with an order.
 */
public class AddressEntity {
    private String name;
    private String phonenum;
    private String address;
    private String addressdetail;

    /**
     * Values are stored as passed, with no null or format check.
     */
    public AddressEntity(String name, String phonenum, String address, String addressdetail) {
        this.name = name;
        this.phonenum = phonenum;
        this.address = address;
        this.addressdetail = addressdetail;
    }

    public String getName() { return name; }
    public String getPhonenum() { return phonenum; }
    public String getAddress() { return address; }
    public String getAddressdetail() { return addressdetail; }
}
