/*
 * Builds a purchased-goods entry from JSON; errors are printed and swallowed, so parsing stops at
 * the first bad key.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGoods {

    public String title;
    public int goodsid;
    public String thumb;
    public String status;
    public String linkUrl;
    public String video;

    public BuyGoods(JSONObject jsonObject) {
        try {
            title = jsonObject.getString("title");
            goodsid = jsonObject.getInt("goodsid");
            thumb = jsonObject.getString("thumb");
            status = jsonObject.getString("status");
            // The Java field is linkUrl, but the JSON key read is lowercase "linkurl".
            linkUrl = jsonObject.getString("linkurl");
            video = jsonObject.getString("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
