/*
 * Parses a category: its name comes from "catname" and its sub-categories from the "sonCat" array,
 * each turned into a SonCategory in array order.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Type {
    public String title;
    public List<SonCategory> sonCategoryList;

    public Type(JSONObject object) {
        try {
			title = object.getString("catname");
			// The list is created before "sonCat" is read, so a missing array leaves it empty. A
			// missing "catname" throws first and leaves the list null.
			sonCategoryList = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("sonCat");
            int jsonArrayLength = jsonArray.length();
            for ( int i=0; i< jsonArrayLength; i++) {
            	SonCategory sonCategory = new SonCategory(jsonArray.getJSONObject(i));
            	sonCategoryList.add(sonCategory);
			}

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
