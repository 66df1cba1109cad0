/*
 * Builds one person record from JSON: the constructor turns the "user" object into a User and each
 * element of the "goods" array into a Goods, added in array order. Each nested constructor reads
 * its own keys and catches its own JSONException, so a goods entry with bad keys is still added,
 * with some fields left at defaults.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhPerson {
    public WhPerson.User user;
    public List<WhPerson.Goods> goodsList;
    public WhPerson(JSONObject jsonObject) {
        try {
            // If "user" or "goods" is missing, the exception ends parsing here, before goodsList
            // is created, so goodsList stays null.
            user = new WhPerson.User(jsonObject.getJSONObject("user"));
            JSONArray jsonArray = jsonObject.getJSONArray("goods");
            goodsList = new ArrayList<>();
            int arrayLength = jsonArray.length();
            for (int i = 0; i < arrayLength; i++) {
                WhPerson.Goods goods = new WhPerson.Goods(jsonArray.getJSONObject(i));
                goodsList.add(goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息
     */
    public class User {
        public String avatar;    //头像
        public String username;  //用户名
        public int userid;       //用户id
        public String auth;      //认证信息
        public String note;      //描述信息

        /**
         * Keys are read in order: a missing or mistyped key prints the stack trace and leaves that
         * field and every later one at null or 0.
         */
        public User(JSONObject jsonObject) {
            try {
                avatar = jsonObject.getString("avatar");
                username = jsonObject.getString("username");
                userid = jsonObject.getInt("userid");
                auth = jsonObject.getString("auth");
                note = jsonObject.getString("note");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 商品数据对象
     */
    public class Goods {
        public int goodsid;         //商品id
        public String thumb;        //图片地址
        public String title;        //标题
        public String price;        //价格
        public String profile;      //佣金比例
        public String profileHeight;//传客佣金
        public int itemid;          //商品id
        public String type;         //商品类型
        public int resolution;      //图片分辨率

        /**
         * Keys are read in order, so a missing "title" leaves title through resolution unset while
         * goodsid and thumb keep their parsed values.
         */
        public Goods(JSONObject jsonobject) {
            try {
                goodsid = jsonobject.getInt("goodsid");
                thumb = jsonobject.getString("thumb");
                title = jsonobject.getString("title");
                price = jsonobject.getString("price");
                profile = jsonobject.getString("profile");
                profileHeight = jsonobject.getString("profileHeight");
                itemid = jsonobject.getInt("itemid");
                type = jsonobject.getString("type");
                resolution = jsonobject.getInt("resolution");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
