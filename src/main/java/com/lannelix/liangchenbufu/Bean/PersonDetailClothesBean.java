/*
 * Parses a clothes list response into the status and, on status 200, the page count and a list of
 * Video objects built from the data.clothes.clothes array. A JSONException is caught and printed,
 * and whatever was parsed before it is kept.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailClothesBean {
    public int status;


    public int clothesPageAll;
    public List<Video> clothesList;

    public PersonDetailClothesBean(String json){
        try {
            // The list is created before anything is parsed, so clothesList is empty rather than
            // null for a non-200 status or a parse failure.
            clothesList = new ArrayList<>();
            JSONObject obj = new JSONObject(json);
            status = obj.getInt("status");

            switch (status){
                case 200:
                    // The string form of the data value is parsed as its own JSON object.
                    JSONObject data = new JSONObject(obj.getString("data"));
                    JSONObject jsonObject = data.getJSONObject("clothes");

                    clothesPageAll = jsonObject.getInt("pageAll");
                    JSONArray jsonArray = jsonObject.getJSONArray("clothes");
                    int length = jsonArray.length();
                    for (int i = 0; i < length;i++){
                        Video clothes = new Video(jsonArray.getJSONObject(i));
                        clothesList.add(clothes);
                    }

                    break;
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
