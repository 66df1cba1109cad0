/*
 * Holds a store id and thumb, either parsed from JSON with errors printed and swallowed, or left
 * at 0 and null by the no-arg constructor.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandStore {

    public int storeid;
    public String thumb;

    public BrandStore(JSONObject jsonObject) {
        try {
            storeid = jsonObject.getInt("storeid");
            thumb = jsonObject.getString("thumb");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public BrandStore() {

    }
}
