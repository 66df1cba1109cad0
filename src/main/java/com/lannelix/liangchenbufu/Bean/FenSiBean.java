/*
 * Parses one page of User entities when status is 200 and reads reason for any other status. In
 * that case userList stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenSiBean {

    public int status;
    public String reason;
    public int pageAll;
    public List<User> userList;

    public FenSiBean(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    userList = new ArrayList<>();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // The "user" array is looked up before pageAll, so a response without it
                    // leaves pageAll at zero and the list empty.
                    JSONArray user = jsonObject1.getJSONArray("user");
                    pageAll = jsonObject1.getInt("pageAll");
                    int userLength = user.length();
                    for (int i=0;i<userLength;i++) {
                        JSONObject userItem = user.getJSONObject(i);
                        User userVideo = new User(userItem);
                        userList.add(userVideo);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
