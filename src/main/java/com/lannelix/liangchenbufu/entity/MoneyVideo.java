/*
 * Reads a video's money entry from JSON: videoid as an int, then delete, introduce, thumb and the
 * two money values as strings. videoid is read first, so if it is missing or not numeric every
 * field stays unset once the exception is swallowed.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyVideo {
    public String delete;
    public String introduce;
    public String thumb;
    public String moneyNew;
    public String moneyNow;
    public int videoid;

    public MoneyVideo(JSONObject jsonObject) {
        try {
            videoid = jsonObject.getInt("videoid");
            delete = jsonObject.getString("delete");
            introduce = jsonObject.getString("introduce");
            thumb = jsonObject.getString("thumb");
            moneyNew = jsonObject.getString("moneyNew");
            moneyNow = jsonObject.getString("moneyNow");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
