/*
 * Reads a goods summary from JSON: id, the "thumb" key into goodsThumb, title, video count and
 * votes. Every key is required, and the first missing or non-numeric one ends the copy with later
 * fields left null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetail {
    public int  goodsid;
    public String  goodsThumb;
    public String  title;
    public int videoCount;
    public int votes;
    public GoodsDetail(JSONObject jsonObject) {
        try {
            goodsid = jsonObject.getInt("goodsid");
            goodsThumb = jsonObject.getString("thumb");
            title = jsonObject.getString("title");
            videoCount = jsonObject.getInt("videoCount");
            votes = jsonObject.getInt("votes");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
