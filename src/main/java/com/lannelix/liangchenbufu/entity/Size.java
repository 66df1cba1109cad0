/*
 * Parses a size group with a title and a list of SonSize entries built from its sonSize array.
 */
package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尺码
 */

public class Size implements Serializable{

    public String title;

    public Size(JSONObject ob) {
        try {
            title = ob.getString("title");
            JSONArray ja = ob.getJSONArray("sonSize");
            int len = ja.length();
            // The list is created only after the array is found, so a missing sonSize key leaves
            // sonSizeList null, not empty.
            sonSizeList = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                SonSize so = new SonSize(ja.getJSONObject(i));
                sonSizeList.add(so);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<SonSize> sonSizeList;

}
