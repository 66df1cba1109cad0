/*
 * Parses a fuli list response. On status 200 it fills fuliPageAll and a list of Video objects from
 * the data.fuli.fuli array; any other status stores the reason text. A JSONException is caught and
 * printed, and the fields set before it keep their values.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailFuLiBean{
    public int status;
    public String reason;


    public int fuliPageAll;
    public List<Video> fuliList;

    public PersonDetailFuLiBean(String json ) {
        try {
            // The list is created first, so fuliList is empty rather than null whenever the 200
            // branch doesn't fill it.
            fuliList = new ArrayList<>();
            JSONObject obj = new JSONObject(json);

            status = obj.getInt("status");

            switch (status){
                case 200:
                    JSONObject data = new JSONObject(obj.getString("data"));
                    JSONObject jsonObject = data.getJSONObject("fuli");
                    // The array is fetched before pageAll is read, so a missing fuli array leaves
                    // fuliPageAll at 0.
                    JSONArray jsonArray = jsonObject.getJSONArray("fuli");
                    fuliPageAll = jsonObject.getInt("pageAll");
                    int length = jsonArray.length();
                    for (int i = 0;i< length;i++){
                        Video fuli = new Video(jsonArray.getJSONObject(i));
                        fuliList.add(fuli);
                    }
                    break;
                default:
                    reason = obj.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
