/*
 * Builds a banner entry from JSON, copying type, thumb, title, integer id, link and four share
 * fields in that order. A JSONException is printed and swallowed, so the first missing or
 * non-integer key leaves that field and every later one at null or 0; for example, a missing "id"
 * also leaves linkurl and all share fields null.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Branner {

    public String type;
    public String thumb;
    public String title;
    public int id;
    public String linkurl;
    public String shareThumb;
    public String shareTitle;
    public String shareText;
    public String shareLinkurl;

    public Branner(JSONObject jsonObject) {
        try {
            type = jsonObject.getString("type");
            thumb = jsonObject.getString("thumb");
            title = jsonObject.getString("title");
            id = jsonObject.getInt("id");
            linkurl = jsonObject.getString("linkurl");
            shareThumb = jsonObject.getString("shareThumb");
            shareTitle = jsonObject.getString("shareTitle");
            shareText = jsonObject.getString("shareText");
            shareLinkurl = jsonObject.getString("shareLinkurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
