/*
 * Builds a tag from the JSON keys type and title. The JSON constructor never sets id, so it stays
 * 0, and the no-argument constructor leaves every field empty.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  标签
 *
 */
public class Tag {
    public int id;
    public String title;
    public String type;

    public Tag(JSONObject object) {
        try {
            type =  object.getString("type");
            title =  object.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Tag() {}

}
