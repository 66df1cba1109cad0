/*
 * Holds one record of four text fields and two ints, with plain accessors and no checks.
 */
package com.lannelix.liangchenbufu.entity;

public class BaseFansEntity {
    private String header_img;
    private String nick_name;
    private String register_time;
    private String telephone;
    /**
     * old_userid and user_level read 0 when never set, so 0 cannot be told apart from a missing
     * value; the text fields read null instead.
     */
    private int old_userid;
    private int user_level;

    public String getHeader_img() { return header_img; }
    public void setHeader_img(String header_img) { this.header_img = header_img; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getRegister_time() { return register_time; }
    public void setRegister_time(String register_time) { this.register_time = register_time; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public int getOld_userid() { return old_userid; }
    public void setOld_userid(int old_userid) { this.old_userid = old_userid; }
    public int getUser_level() { return user_level; }
    public void setUser_level(int user_level) { this.user_level = user_level; }
}
