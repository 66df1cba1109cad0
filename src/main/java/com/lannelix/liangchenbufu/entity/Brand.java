/*
 * Builds a brand record from a JSON object, reading storeid, title, introduce, avatar, thumb and
 * votes in that order. A JSONException is printed and swallowed, so a missing key leaves that
 * field and every later field at null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand {

    public int storeid;
    public String title;
    public String introduce;
    public String avatar;
    public String thumb;
    public int votes;

    public Brand(JSONObject jsonObject) {
        try {
            storeid = jsonObject.getInt("storeid");
            title = jsonObject.getString("title");
            introduce = jsonObject.getString("introduce");
            avatar = jsonObject.getString("avatar");
            thumb = jsonObject.getString("thumb");
            votes = jsonObject.getInt("votes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
