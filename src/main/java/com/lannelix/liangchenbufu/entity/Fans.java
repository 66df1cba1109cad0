/*
 * Holds one fan record as six strings and an int userid, each with a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

public class Fans {
    private String addtime;
    private String auth;
    private String avatar;
    /**
     * A string, not a boolean, so testing it means comparing text; it is null until set.
     */
    private String isSoonExpire;
    private String phone;
    private String username;
    /**
     * The only int field; it reads 0 before setUserid is called, which can't be told apart from a
     * real id of 0.
     */
    private int userid;

    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getAuth() { return auth; }
    public void setAuth(String auth) { this.auth = auth; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIsSoonExpire() { return isSoonExpire; }
    public void setIsSoonExpire(String isSoonExpire) { this.isSoonExpire = isSoonExpire; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
}
