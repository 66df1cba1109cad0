/*
 * Copies one goods entry from a JSON object into public fields in a fixed key order. A
 * JSONException is printed and swallowed, so the first missing or non-convertible key leaves that
 * field and all later ones at null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandGoods {

    public int goodsid;
    public String thumb;
    public String price;
    public String title;
    public String shoufa;
    public String profile;
    public String videoCount;
    public String profilep;
    public int profileHeight;
    public String favourites;
    public int tmall;

    public BrandGoods(JSONObject jsonObject) {
        try {
            goodsid = jsonObject.getInt("goodsid");
            thumb = jsonObject.getString("thumb");
            price = jsonObject.getString("price");
            title = jsonObject.getString("title");
            // isNull is true for an absent key or a JSON null, so shoufa alone may be missing
            // without stopping the rest of the parse; in that case it stays null.
            if (!jsonObject.isNull("shoufa")) {
                shoufa = jsonObject.getString("shoufa");
            }
            profile = jsonObject.getString("profile");
            videoCount = jsonObject.getString("videoCount");
            profilep = jsonObject.getString("profilep");
            profileHeight = jsonObject.getInt("profileHeight");
            favourites = jsonObject.getString("favourites");
            tmall = jsonObject.getInt("tmall");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
