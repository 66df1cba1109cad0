/*
 * Parses the "category" array inside "data" into Category entities. The status is stored but not
 * checked, so any response that has this array is parsed.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiBean {

    public int status;
    public List<Category> categoryList;

    public FenLeiBean(String s) {
        // categoryList is created before any parsing, so it is never null, even when the text is
        // not valid JSON or the array is missing.
        categoryList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(s);
            status = json.getInt("status");
            JSONObject dataJson = new JSONObject(json.getString("data"));
            JSONArray category = dataJson.getJSONArray("category");
            int lelistItem = category.length();
            for (int i=0;i<lelistItem;i++) {
                JSONObject listItem = category.getJSONObject(i);
                Category cate = new Category(listItem);
                categoryList.add(cate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
