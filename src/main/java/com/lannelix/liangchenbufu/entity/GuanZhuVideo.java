/*
 * Holds one feed entry filled from JSON in one of two shapes, chosen by userType. The "video"
 * shape reads ids, user name and avatar, store, type, counts and price. Any other value reads
 * xdgoodsid, introduce, price, thumb, type and the profile fields. Fields outside the chosen shape
 * stay null or 0, and a missing key stops filling with the exception printed.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuVideo {

    public int    id;
    public int    userid;
    public int    storeid;
    public int    goodsid;
    public int    xdgoodsid;
    public String agrees;
    public String thumb;
    public String avatar;
    public String title;//标题
    public int    resolution;
    public String username;//用户名
    public String profile;
    public int profileHeight;
    public String profilep;
    public String type;
    public String introduce;
    public String comments;//评论数量
    public String favourites;//收藏量
    public String price;//商品价格

    /**
     * userType must not be null because equals is called on it. Only the exact string "video"
     * takes the first branch, so "Video" or any other text takes the second.
     */
    public GuanZhuVideo(JSONObject jsonObject,String userType) {
        try {
            // Counts such as comments, favourites and agrees are read as strings in this branch,
            // while ids and resolution must be numeric or getInt throws.
            if(userType.equals("video")) {
                id = jsonObject.getInt("id");
                userid = jsonObject.getInt("userid");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                goodsid = jsonObject.getInt("goodsid");
                resolution = jsonObject.getInt("resolution");
                username = jsonObject.getString("username");
                avatar = jsonObject.getString("avatar");
                storeid = jsonObject.getInt("storeid");
                type = jsonObject.getString("type");
                comments = jsonObject.getString("comments");
                favourites = jsonObject.getString("favourites");
                agrees = jsonObject.getString("agrees");
                price = jsonObject.getString("price");
            }else{
                // id, price, thumb and type are read in both branches. The rest are read only
                // here, so code that reads them must know which branch filled the object.
                id = jsonObject.getInt("id");
                xdgoodsid = jsonObject.getInt("xdgoodsid");
                introduce = jsonObject.getString("introduce");
                price = jsonObject.getString("price");
                thumb = jsonObject.getString("thumb");
                type = jsonObject.getString("type");
                profile = jsonObject.getString("profile");
                profileHeight = jsonObject.getInt("profileHeight");
                profilep = jsonObject.getString("profilep");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
