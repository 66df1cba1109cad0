/*
 * Copies a user's avatar, id, thumb and name from JSON in that order. All four keys are required,
 * and after a swallowed JSONException the fields following the failing key stay null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuUser {
    public String avatar;
    public String thumb;
    public String username;
    public int userid;
    public GuanZhuUser(JSONObject jsonObject) {
        try {
            avatar = jsonObject.getString("avatar");
            userid = jsonObject.getInt("userid");
            thumb = jsonObject.getString("thumb");
            username = jsonObject.getString("username");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
