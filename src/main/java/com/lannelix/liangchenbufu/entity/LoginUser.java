/*
 * Plain holder for a signed-in user's data with no logic. The three flags start false, and every
 * string starts null until a caller sets it.
 */
package com.lannelix.liangchenbufu.entity;

public class LoginUser {
    public boolean isLogin = false;
    public boolean isUpdate = false;
    public boolean isDelete = false;
    public String state;
    public String id;
    public String username;
    public String usernum;//账号
    public String pwd;
    public String auth;
    public String avatar;
    public String platform;
    public String gender;
    public String showid;
}
