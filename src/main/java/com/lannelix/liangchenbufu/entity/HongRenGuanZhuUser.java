package com.lannelix.liangchenbufu.entity;

/**
 * A user of the influencer (hongren) screen's user rows: avatar, name, id and auth ("wanghong" for an influencer).
 */
public class HongRenGuanZhuUser {
    public String avatar;
    public String auth;
    public int userid;
    public String username;
}
