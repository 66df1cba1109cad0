/*
 * Reads a category id and name from a JSONObject; isSelected is never read from JSON and starts
 * false, and the no-argument constructor leaves catid 0 and catname null.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分类
 */

public class SonCategory implements Serializable {

    public int catid;
    public String catname;
    public boolean isSelected;

    public SonCategory(JSONObject ob) {
        try {
            catid = ob.getInt("catid");
            catname = ob.getString("catname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public SonCategory() {
    }
}
