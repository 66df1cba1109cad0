/*
 * Reads videoid, thumb and title from a JSON object. A missing key stops parsing at that point and
 * leaves the later fields at their defaults, with the exception only printed.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺海报
 *
 */
public class StoreVideo {
    public int videoid;
    public String thumb;
    public String title;

    public StoreVideo(JSONObject object) {
        try {
            videoid = object.getInt("videoid");
            thumb = object.getString("thumb");
            title = object.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
