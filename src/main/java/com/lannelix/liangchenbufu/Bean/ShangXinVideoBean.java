/*
 * Parses the reply for one new-arrivals video. Status 200 reads the data object in a fixed order:
 * scalars, flag, the goods, user and comment arrays, then store and share. Any other status reads
 * only reason. Goods, User and Store are Serializable inner classes that catch their own parse
 * errors, so a bad element still joins its list with partial fields.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.Share;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new-arrivals video with the goods shown in it (each from second "start" to second "time"),
 * its users, store, comments and share. Only status 200 fills the fields; any other status reads
 * "reason".
 */
public class ShangXinVideoBean implements Serializable {
    public int status;
    public String reason;
    public String thumb;
    public String title;
    public String linkurl;
    public String addtime;
    /**
     * Unlike DaPianBean, views, favourite and comments are ints here, so a non-numeric value
     * throws and stops the parse.
     */
    public int views;
    public int favourite;
    public int comments;
    public int agrees;
    /** "favourite" when the user keeps this video, else "not". */
    public String flagfavourite;
    /** How many likes the user gave. */
    public int flagagree;
    /**
     * These stay null for an error reply or when the parse stops before their array is read.
     */
    public List<Goods> goodsList;
    public List<User> userList;
    public List<CommentDetail> commentDetailList;
    public Store store;
    public Share share;

    /**
     * Keys are read in order; the first missing one leaves the rest unset.
     */
    public ShangXinVideoBean(String json) {
        // Any JSONException is printed and swallowed, leaving the object half-filled with no error
        // flag, so status and nulls must be checked.
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status) {
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    thumb = data.getString("thumb");
                    title = data.getString("title");
                    linkurl = data.getString("linkurl");
                    addtime = data.getString("addtime");
                    views = data.getInt("views");
                    favourite = data.getInt("favourite");
                    comments = data.getInt("comments");
                    agrees = data.getInt("agrees");
                    // A missing flag object aborts the parse here and leaves the lists, store and
                    // share null.
                    JSONObject flag = data.getJSONObject("flag");
                    flagfavourite = flag.getString("favourite");
                    flagagree = flag.getInt("agree");
                    goodsList = new ArrayList<>();
                    JSONArray goods = data.getJSONArray("goods");
                    for (int i = 0; i < goods.length(); i++) {
                        goodsList.add(new Goods(goods.getJSONObject(i)));
                    }
                    userList = new ArrayList<>();
                    JSONArray user = data.getJSONArray("user");
                    for (int i = 0; i < user.length(); i++) {
                        userList.add(new User(user.getJSONObject(i)));
                    }
                    commentDetailList = new ArrayList<>();
                    JSONArray comment = data.getJSONArray("comment");
                    for (int i = 0; i < comment.length(); i++) {
                        commentDetailList.add(new CommentDetail(comment.getJSONObject(i)));
                    }
                    // This Store reads storeid, not id as DaPianBean's Store does. A missing store
                    // object also leaves share null.
                    store = new Store(data.getJSONObject("store"));
                    share = new Share(data.getJSONObject("share"));
                    break;
                default:
                    reason = object.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static, Serializable inner class, so serializing a Goods also writes the enclosing
     * ShangXinVideoBean it refers to.
     */
    public class Goods implements Serializable {
        public int goodsid;
        public String open_iid;
        public String title;
        public String thumb;
        public String price;
        public String profile;
        public String profilep;
        public int profileHeight;
        public String detail;
        /**
         * profileHeight, start and time use getInt. A missing or non-numeric profileHeight
         * therefore leaves detail null and start and time at 0.
         */
        public int start;
        public int time;
        /** Not in the JSON: set when the user picks this goods. */
        public boolean isSelect;

        /**
         * Errors are caught here, so the element is still added to goodsList with the fields read
         * before the failure.
         */
        public Goods(JSONObject object) {
            try {
                goodsid = object.getInt("goodsid");
                open_iid = object.getString("open_iid");
                title = object.getString("title");
                thumb = object.getString("thumb");
                price = object.getString("price");
                profile = object.getString("profile");
                profilep = object.getString("profilep");
                profileHeight = object.getInt("profileHeight");
                detail = object.getString("detail");
                start = object.getInt("start");
                time = object.getInt("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class User implements Serializable {
        public int userid;
        public String avatar;

        /**
         * A missing userid leaves userid 0 and avatar null, but the user is still added.
         */
        public User(JSONObject object) {
            try {
                userid = object.getInt("userid");
                avatar = object.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Store implements Serializable {
        public int storeid;
        public String avatar;

        /**
         * A missing storeid leaves storeid 0 and avatar null.
         */
        public Store(JSONObject object) {
            try {
                storeid = object.getInt("storeid");
                avatar = object.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
