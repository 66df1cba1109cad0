/*
 * Reads an avatar entry's avatar, username and auth strings and an int level. A missing key stops
 * parsing there, prints the exception and leaves the later fields null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同款<TongKuan> 头像列表
 *
 */
public class VideoAvatar {
    public String avatar;
    public String username;
    public String auth;
    public int level;
    public VideoAvatar(JSONObject object){
        try {
            avatar = object.getString("avatar");
            username = object.getString("username");
            auth = object.getString("auth");
            level = object.getInt("level");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
