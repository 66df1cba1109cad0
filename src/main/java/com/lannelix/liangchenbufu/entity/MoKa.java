/*
 * Builds a user profile card from JSON: the id as an int, and the name, avatar, gender, note,
 * level, auth, title, fan and focus counts and thumb as strings. It also reads a list of
 * description lines. Every key is required, and a JSONException is printed and swallowed, leaving
 * fields after the failing key at null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoKa {
    public int          userid;
    public String       username;
    public String       avatar;
    public String       auth;
    public String       focus;
    public String       fans;
    public String       gender;
    public String       note;
    public String       level;
    public String       title;
    public String       thumb;
    public List<String> descriptionList;

    public MoKa(JSONObject jsonObject) {
        try {
            userid = jsonObject.getInt("userid");
            avatar = jsonObject.getString("avatar");
            gender = jsonObject.getString("gender");
            username = jsonObject.getString("username");
            note = jsonObject.getString("note");
            level = jsonObject.getString("level");
            auth = jsonObject.getString("auth");
            title = jsonObject.getString("title");
            fans = jsonObject.getString("fans");
            focus = jsonObject.getString("focus");
            thumb = jsonObject.getString("thumb");
            // The array is fetched before the list is created, so a missing "description" leaves
            // descriptionList null. An empty array gives an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("description");
            descriptionList = new ArrayList<>();
            // The length is taken once before the loop. This works because the array is not
            // changed while it is read.
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                String description = jsonArray.getString(i);
                descriptionList.add(description);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
