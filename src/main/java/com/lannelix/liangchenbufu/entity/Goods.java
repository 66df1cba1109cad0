/*
 * Builds one goods record from a JSON object by copying keys into public fields. goodsid, thumb,
 * title and price are read with no presence check. The other keys are copied only when present and
 * not JSON null, so absent ones leave their fields null or 0. A JSONException is printed and
 * swallowed, so fields read before the failing key keep their values and the rest stay at
 * defaults.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods {
    public int        goodsid;
    public String     thumb;
    public String     title;
    public int        profileHeight;
    public String     profilep;
    public String     profile;
    public String     cart;
    public String     open_iid;
    public String     count;
    /**
     * url is filled from the "detail" key; no "url" key is read.
     */
    public String     url;
    public String     linkurl;
    public String     shoufa;
    public String     video;
    public String     price;
    public int        favourite;

    public Goods(JSONObject jsonObject) {
        try {
            goodsid = jsonObject.getInt("goodsid");
            thumb = jsonObject.getString("thumb");
            title = jsonObject.getString("title");
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps profileHeight at 0.
            if (!jsonObject.isNull("profileHeight")) {
                profileHeight = jsonObject.getInt("profileHeight");
            }
            if(!jsonObject.isNull("profilep")) {
                profilep = jsonObject.getString("profilep");
            }
            if(!jsonObject.isNull("profile")) {
                profile = jsonObject.getString("profile");
            }
            if(!jsonObject.isNull("cart")) {
                cart = jsonObject.getString("cart");
            }
            if(!jsonObject.isNull("open_iid")) {
                open_iid = jsonObject.getString("open_iid");
            }
            if(!jsonObject.isNull("count")) {
                count = jsonObject.getString("count");
            }
            if(!jsonObject.isNull("shoufa")) {
                shoufa = jsonObject.getString("shoufa");
            }
            if(!jsonObject.isNull("video")) {
                video = jsonObject.getString("video");
            }
            if(!jsonObject.isNull("linkurl")) {
                linkurl = jsonObject.getString("linkurl");
            }
            if(!jsonObject.isNull("detail")) {
                url = jsonObject.getString("detail");
            }
            // price has no presence check and comes after most of the optional reads. If it is
            // missing, the exception skips favourite, which stays 0 even when the JSON holds it.
            price = jsonObject.getString("price");
            if(!jsonObject.isNull("favourite")) {
                favourite = jsonObject.getInt("favourite");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
