/*
 * Parses one page of the block list. Status 200 reads data.pageAll and turns each element of
 * data.user into a SearchUser, and any other status reads reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.SearchUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: one page of blocked users ("data": {"pageAll", "user": [...]}); another status carries reason.
 */
public class BlackUserBean {
    public int status;
    public String reason;
    public int pageAll;
    /**
     * Initialised at declaration, so it is empty rather than null when the status is not 200 or
     * parsing stops before the loop.
     */
    public List<SearchUser> userList = new ArrayList<>();

    /**
     * Parse errors are printed and dropped, so users added before a bad element stay in the list.
     */
    public BlackUserBean(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                pageAll = dataObj.getInt("pageAll");
                JSONArray array = dataObj.getJSONArray("user");
                for (int i = 0; i < array.length(); i++) {
                    userList.add(new SearchUser(array.getJSONObject(i)));
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
