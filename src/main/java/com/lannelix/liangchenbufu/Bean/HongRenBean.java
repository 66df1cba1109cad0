/*
 * Parses a paged user list response, building User entities from the "user" array, along with
 * readme and pageAll from "data", when status is 200. Other statuses set nothing further, and this
 * bean has no reason field.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人
 */

public class HongRenBean {

    public int status;

    public int pageAll;

    public String readme;

    public List<User> userList;

    public HongRenBean(String jsonStrng) {
        try {
            JSONObject jsonObject =new JSONObject(jsonStrng);
            status =jsonObject.getInt("status");
            if (status ==200){
                // Created before "data" is parsed, so on status 200 userList is non-null even if a
                // later key is missing.
                userList = new ArrayList<>();
                jsonObject =new JSONObject(jsonObject.getString("data"));
                readme = jsonObject.getString("readme");
                pageAll = jsonObject.getInt("pageAll");
                JSONArray jsonArray = jsonObject.getJSONArray("user");
                int length =jsonArray.length();
                for (int i =0;i<length;i++){
                    User detail =new User(jsonArray.getJSONObject(i));
                    userList.add(detail);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
