/*
 * Parses a count and the "avatar" array into a list of VideoAvatar entries, one per array element
 * and in array order.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同款
 *
 */
public class TongKuan {
    public int count;
    public List<VideoAvatar> avatarList;
    public TongKuan(JSONObject object){
        try {
            count = object.getInt("count");
            // The list is created before "avatar" is read, so a missing array leaves an empty list
            // rather than null. A missing "count" throws first and leaves avatarList null.
            avatarList = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("avatar");
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                VideoAvatar avatar = new VideoAvatar(jsonArray.getJSONObject(i));
                avatarList.add(avatar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
