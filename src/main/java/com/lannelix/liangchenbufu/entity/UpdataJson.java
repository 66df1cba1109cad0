/*
 * Carries six strings about a user, auth, sex, thumb, userid, username and uuid, each with a plain
 * getter and setter.
 */
package com.lannelix.liangchenbufu.entity;

/**
 * What a web page is told about the signed-in user (written out as JSON).
 */
public class UpdataJson {
    private String auth;
    private String sex;
    private String thumb;
    /**
     * userid is a String here, unlike the int userid of SearchUser, so moving a value between them
     * needs parsing or formatting.
     */
    private String userid;
    private String username;
    private String uuid;

    public String getAuth() { return auth; }
    public void setAuth(String auth) { this.auth = auth; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}
