/*
 * Holds a record of three strings: a creation time, an image link and a nickname, each behind a
 * plain getter and setter, and all read null until set.
 */
package com.lannelix.liangchenbufu.entity;

public class LogfansEntity {
    private String create_time;
    private String headimgurl;
    private String nickname;

    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
}
