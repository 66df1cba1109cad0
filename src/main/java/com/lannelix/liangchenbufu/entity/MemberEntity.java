/*
 * Holds an avatar and a username as two strings, each with a plain getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

public class MemberEntity {
    private String avatar;
    private String username;

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
