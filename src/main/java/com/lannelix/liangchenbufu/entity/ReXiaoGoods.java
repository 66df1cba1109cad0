/*
 * Reads one goods entry from a JSONObject into public fields, as integers for goodsid and
 * profileHeight and as strings for the rest. The first missing or mistyped key stops reading, so
 * later fields keep null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售商品
 */

public class ReXiaoGoods {
    public int goodsid,profileHeight;
    public String price,thumb,title,profile,shoufa,favourites,profilep;

    public ReXiaoGoods(JSONObject ob) {

        try {
            goodsid = ob.getInt("goodsid");
            price=ob.getString("price");
            thumb = ob.getString("thumb");
            title = ob.getString("title");
            profile=ob.getString("profile");
            shoufa=ob.getString("shoufa");
            favourites=ob.getString("favourites");
            profileHeight=ob.getInt("profileHeight");
            profilep=ob.getString("profilep");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
