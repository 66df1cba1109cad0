/*
 * Reads a followed user's profile from JSON, mapping "userid" to userId, "avatar" to headIcon and
 * "username" to userName. userid is read first, so a missing or non-numeric value stops everything
 * else from being read.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGuanZhuUser {
    /**
     * headIcon has a non-null default, so if parsing stops before "avatar" it keeps that default
     * while the other strings stay null.
     */
    public String headIcon = "";//头像
    public String userName;
    public String gender;
    public String note;
    public String focus;//关注数量
    public String level;
    public String auth;
    public int userId;

    public NewGuanZhuUser(JSONObject jsonObject) {
        try {
            userId = jsonObject.getInt("userid");
            headIcon = jsonObject.getString("avatar");
            userName = jsonObject.getString("username");
            gender = jsonObject.getString("gender");
            note = jsonObject.getString("note");
            focus = jsonObject.getString("focus");
            level = jsonObject.getString("level");
            auth= jsonObject.getString("auth");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
