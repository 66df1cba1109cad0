/*
 * Parses a JSON response string into a status code plus either a page count and a list of User
 * entities from data.user (status 200) or an error reason (any other status).
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreUserBean {

    public int status;//=200成功
    public int pageAll;//分页全部
    public List<User> userList;
    public String reason;

    public MoreUserBean(String result) {

        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            if (status == 200) {
                JSONObject data = json.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                JSONArray user = data.getJSONArray("user");
                int length = user.length();
                // Created after the user array is fetched, so a missing user key or error status
                // leaves userList null.
                userList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    User user1 = new User(user.getJSONObject(i));
                    userList.add(user1);
                }

            } else {
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            // On a JSONException the fields keep only what was parsed before the failing key.
            e.printStackTrace();
        }


    }
}
