/*
 * Holds a user record of five strings: auth, avatar, username, userid and phone.
 */
package com.lannelix.liangchenbufu.entity;

public class Parentuser {
    private String auth;
    private String avatar;
    private String username;
    /**
     * userid is a string here, while Fans keeps its userid as an int, so moving ids between them
     * needs a conversion.
     */
    private String userid;
    private String phone;

    public String getAuth() { return auth; }
    public void setAuth(String auth) { this.auth = auth; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
}
