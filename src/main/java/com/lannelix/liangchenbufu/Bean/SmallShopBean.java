/*
 * Parses a small shop home page response into the shop header and a goods list. On status 200,
 * page 1 reads pageAll, thumb, title, share, user, goodscount and the first goods page, while
 * later pages read only the goods list. Other statuses fill reason. User and Goods are inner
 * Serializable classes, each built from one JSON object and each swallowing its own JSONException,
 * so a bad key inside them does not stop the outer parse.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小店主页  实体类 返回 关联 商品列表
 */

public class SmallShopBean implements Serializable {
    public int status;
    public String reason;
    //总页数
    public int pageAll;

    public String title;
    public String favourites;
    public String thumb;

    // 用户信息
    public User user;
    // 商品个数
    public int goodscount;
    // 分享信息
    public Share share;

    //商品列表
    public List<Goods> goodsList;

    public SmallShopBean(String xdPopularize, int page) {
        try {
            JSONObject jsonObject = new JSONObject(xdPopularize);
            status = jsonObject.getInt("status");
            // reason is read before the switch for every status. A response without "reason"
            // leaves it null here.
            reason = jsonObject.optString("reason", null);
            switch (status) {
                case 200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Example: page 2 with status 200 gives pageAll 0, title null and user null,
                    // so header values are only available from the bean parsed for page 1.
                    if (page == 1) {
                        // pageAll is read only on page 1 here, unlike ShouFaBean and StoreBean,
                        // which read it on every page.
                        pageAll = data.getInt("pageAll");
                        thumb = data.getString("thumb");
                        title = data.getString("title");
                        share = new Share(data.getJSONObject("share"));

                        user = new User(data.getJSONObject("user"));

                        goodscount = data.getInt("goodscount");
                        // goodsList is created only after every header key has parsed, so a
                        // missing key such as goodscount leaves it null rather than empty.
                        goodsList = new ArrayList<>();

                        JSONArray goodslist = data.getJSONArray("goodslist");
                        int length = goodslist.length();
                        for (int i = 0; i < length; i++) {
                            Goods goods1 = new Goods(goodslist.getJSONObject(i));
                            goodsList.add(goods1);
                        }
                    } else {
                        goodsList = new ArrayList<>();

                        JSONArray goodslist = data.getJSONArray("goodslist");
                        int length = goodslist.length();
                        for (int i = 0; i < length; i++) {
                            Goods goods1 = new Goods(goodslist.getJSONObject(i));
                            goodsList.add(goods1);
                        }
                    }
                    break;
                default:
                    // Non-200 statuses re-read reason with getString, which throws if the key is
                    // absent; the value already set by optString above then remains.
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public SmallShopBean() {
    }

    public class User implements Serializable {
        public int userid;
        public String avatar;
        public String username;
        public String gender;
        public String note;
        public int level;
        public String auth;
        public String title;
        public int fans;
        public String focus;

        /**
         * level and fans are read with getInt, unlike the string fields of SmallProBean.User, so a
         * value that cannot be read as an int stops at that key and the later fields stay at their
         * defaults.
         */
        public User(JSONObject user) {
            try {
                userid = user.getInt("userid");
                avatar = user.getString("avatar");
                username = user.getString("username");
                gender = user.getString("gender");
                note = user.getString("note");
                level = user.getInt("level");
                auth = user.getString("auth");
                title = user.getString("title");
                fans = user.getInt("fans");
                focus = user.getString("focus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * profilep, profileHeight and id are not read by the JSON constructor, so they keep 0 or null
     * unless code outside this class assigns them.
     */
    public class Goods implements Serializable {
        public int xdgoodsid;

        public int goodsid;

        public String price;

        public String title;

        public String profile;

        public String linkurl;

        public int hide;

        public String buy;

        public String open_iid;

        public String videoCount;

        public String shoufa;

        public String favourites;

        public String type;

        public String catid;

        public String catname;

        public String introduce;

        public String sharelinkurl;

        public String shareText;

        public String shareTitle;

        public String thumb;

        public String tmall;

        public String profilep;

        public int profileHeight;

        public int id;

        /**
         * Keys are read in a fixed order, and the first missing one stops the rest. Example:
         * without hide, the fields xdgoodsid through linkurl are set, hide stays 0, and buy
         * through tmall stay null.
         */
        public Goods(JSONObject goods) {
            try {
                xdgoodsid = goods.getInt("xdgoodsid");
                goodsid = goods.getInt("goodsid");
                price = goods.getString("price");
                title = goods.getString("title");
                profile = goods.getString("profile");
                linkurl = goods.getString("linkurl");
                hide = goods.getInt("hide");
                buy = goods.getString("buy");
                open_iid = goods.getString("open_iid");
                videoCount = goods.getString("videoCount");
                shoufa = goods.getString("shoufa");
                favourites = goods.getString("favourites");
                type = goods.getString("type");
                catid = goods.getString("catid");
                catname = goods.getString("catname");
                introduce = goods.getString("introduce");
                sharelinkurl = goods.getString("sharelinkurl");
                shareText = goods.getString("shareText");
                shareTitle = goods.getString("shareTitle");
                thumb = goods.getString("thumb");
                tmall = goods.getString("tmall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Leaves every field at its default, for building a Goods without JSON.
         */
        public Goods() {
        }
    }
}
