/*
 * Parses a paged reminder response into pageAll and a list of ReMind objects built from the
 * data.content array. The reason is read only for status 400. The data parsing below runs for
 * every status. A JSONException is caught and printed.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ReMind;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindBean {
    public int status;
    public String reason;

    public int pageAll;
    public List<ReMind> reMindList;

    public ReMindBean(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");

            if (status == 400){
                reason = jsonObject.getString("reason");
            }
            // The string form of the data value is parsed as its own JSON object. If data is
            // absent, pageAll stays 0 and reMindList stays null.
            JSONObject obj = new JSONObject(jsonObject.getString("data"));
            pageAll = obj.getInt("pageAll");

            reMindList = new ArrayList<>();
            JSONArray jsonArray = obj.getJSONArray("content");
            int length = jsonArray.length();
            for (int i = 0;i< length;i++){
                ReMind reMind = new ReMind(jsonArray.getJSONObject(i));
                reMindList.add(reMind);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
