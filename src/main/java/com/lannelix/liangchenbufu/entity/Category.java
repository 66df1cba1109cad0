/*
 * Builds a category from JSON along with its list of SonCategory children. title is a copy of
 * catname, and isSelected is not read from JSON, so it starts false.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    public String catName;
    public int catId;
    public String thumb;
    public String title;
    public List<SonCategory> sonCategoryList;
    public boolean isSelected;
    public String english;

    public Category(JSONObject jsonObject) {
        try {
            catId = jsonObject.getInt("catid");
            catName = jsonObject.getString("catname");
            title = catName;
            thumb = jsonObject.getString("thumb");
            // The list exists before the "sonCategory" array is read, so it is never null after
            // construction, even when that array is missing.
            sonCategoryList = new ArrayList<>();
            JSONArray sonCategoryArray = jsonObject.getJSONArray("sonCategory");
            int sonCategoryArrayLength = sonCategoryArray.length();
            for (int i = 0; i < sonCategoryArrayLength; i++) {
                SonCategory sonCategory = new SonCategory(sonCategoryArray.getJSONObject(i));
                sonCategoryList.add(sonCategory);
            }
            // english is read after the children, so a missing or bad "sonCategory" array also
            // leaves english null.
            english = jsonObject.getString("english");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
