/*
 * Parses a paged new-product response into a list of inner Goods entries and the page total on
 * status 200, or only reason otherwise. Each Goods carries product fields together with avatar,
 * username and auth read from the same entry. The inner User class maps a user JSON object field
 * by field in the same style, and like Goods it catches its own JSONException.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人街-新品
 */

public class HrdBestNewProBean {

    public int status;

    public int pageAll;

    public List<Goods> bestNewProList;

    public String reason;

    public HrdBestNewProBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");
            if (status ==200){
                jsonObject = jsonObject.getJSONObject("data");
                pageAll = jsonObject.getInt("pageAll");
                // Created after pageAll is read, so a missing "pageAll" leaves bestNewProList null
                // while status stays 200.
                bestNewProList =new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("goods");
                int length =jsonArray.length();
                for (int i = 0;i<length;i++){
                    Goods bestNewPro = new Goods(jsonArray.getJSONObject(i));
                    bestNewProList.add(bestNewPro);
                }
            }else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * userid is read first, so an object missing "userid" leaves every field at its default;
     * otherwise parsing stops at the first missing key, for example a missing "level" keeps userid
     * through note.
     */
    public class User{

        public int userid;

        public String title;
        public String username;
        public String avatar;
        public String gender;
        public String note;
        public String level;
        public String auth;
        public String fans;
        public String focus;

        public User(JSONObject jsonObject) {
            try {
                userid =jsonObject.getInt("userid");
                avatar = jsonObject.getString("avatar");
                username =jsonObject.getString("username");
                gender =jsonObject.getString("gender");
                note = jsonObject.getString("note");
                level = jsonObject.getString("level");
                auth = jsonObject.getString("auth");
                title = jsonObject.getString("title");
                fans = jsonObject.getString("fans");
                focus = jsonObject.getString("focus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * goodsid and xdgoodsid are read first as ints; for example, an entry missing "xdgoodsid"
     * keeps goodsid but leaves price through type null.
     */
    public class Goods{

        public int goodsid;
        public String thumb;

        public int xdgoodsid;
        public String title;
        public String type;
        public String price;
        public String profile;
        /**
         * avatar, username and auth come directly from the goods entry, not from a nested object.
         */
        public String avatar;
        public String username;
        public String auth;


        public Goods(JSONObject jsonObject) {
            try {
                goodsid =jsonObject.getInt("goodsid");
                xdgoodsid =jsonObject.getInt("xdgoodsid");
                price = jsonObject.getString("price");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                profile = jsonObject.getString("profile");
                avatar = jsonObject.getString("avatar");
                auth = jsonObject.getString("auth");
                username = jsonObject.getString("username");
                type = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
