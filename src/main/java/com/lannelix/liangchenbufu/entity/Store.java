/*
 * Builds a store record from one JSON object. storeid, title and avatar are required. favourites,
 * auth and level are read only when the key is present and not JSON null, and otherwise stay null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {
    public int storeid;
    public String title;
    public String avatar;
    public String favourites;
    public String auth;
    public String level;

    public Store(JSONObject object) {
        try {
            storeid = object.getInt("storeid");
            title = object.getString("title");
            avatar = object.getString("avatar");
            if (!object.isNull("favourites")) {
                favourites = object.getString("favourites");
            }
            if (!object.isNull("auth")) {
                auth = object.getString("auth");
            }
            if (!object.isNull("level")) {
                level = object.getString("level");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
