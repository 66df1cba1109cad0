package com.lannelix.liangchenbufu.vipmodule.bean;

/**
 * The commission a restock earned, shown after paying.
 */
public class ProfitEntity {
    private String profile;

    public String getProfile() { return profile; }
    public void setProfile(String profile) { this.profile = profile; }
}
