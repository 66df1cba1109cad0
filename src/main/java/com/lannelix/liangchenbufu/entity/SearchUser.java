package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user in a search result or a ranking. focus is "focus" when the signed-in user follows them.
 */
public class SearchUser {
    public int userid;
    public String username;
    public String avatar;
    public String note;
    public String gender;
    public String auth;
    public String fans;
    public String focus;
    public String number;

    public SearchUser() {
    }

    /**
     * Keys are read in order; the first missing one leaves the rest unset.
     */
    public SearchUser(JSONObject object) {
        try {
            userid = object.getInt("userid");
            username = object.getString("username");
            avatar = object.getString("avatar");
            note = object.getString("note");
            gender = object.getString("gender");
            auth = object.getString("auth");
            fans = object.getString("fans");
            focus = object.getString("focus");
            number = object.optString("number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
