/*
 * Holds four text fields and a list of strings, with plain getters and setters; nothing is checked
 * and any unset field is null.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.List;

public class AddressCustomizationEntity {
    private String address;
    private String addressdetail;
    private String name;
    private String phonenum;
    private List<String> addresslist;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressdetail() { return addressdetail; }
    public void setAddressdetail(String addressdetail) { this.addressdetail = addressdetail; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhonenum() { return phonenum; }
    public void setPhonenum(String phonenum) { this.phonenum = phonenum; }
    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<String> getAddresslist() { return addresslist; }
    public void setAddresslist(List<String> addresslist) { this.addresslist = addresslist; }
}
