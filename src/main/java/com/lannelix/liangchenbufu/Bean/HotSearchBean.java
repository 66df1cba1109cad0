/*
 * Parses a hot-search response into a search string and a list of Tag objects, each built from its
 * array index and its JSON entry.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.weight.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热搜
 */

public class HotSearchBean {

    public List<Tag> tagList;

    public String search;

    public int status;

    public HotSearchBean(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            status =jsonObject.getInt("status");
            // Created before the status check, so tagList is an empty list rather than null for
            // any non-200 status.
            tagList = new ArrayList<>();
            if (status ==200){
                jsonObject = jsonObject.getJSONObject("data");
                search=jsonObject.getString("serach");
                JSONArray jsonArray = jsonObject.getJSONArray("hot");
                int length = jsonArray.length();
                for (int i =0;i<length;i++){
                    // i goes to Tag as its first argument, so tags receive 0, 1, 2 and so on in
                    // array order.
                    Tag tag =new Tag(i,jsonArray.getJSONObject(i));
                    tagList.add(tag);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
