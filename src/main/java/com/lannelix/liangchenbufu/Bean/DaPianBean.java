/*
 * Parses the reply for one brand film. Status 200 walks the data object in a fixed order: scalar
 * fields, the flag object, the goods, user and comment arrays, then the store and share objects.
 * Any other status reads only reason. The inner Goods, User and Store classes each parse one JSON
 * object and catch their own errors, so a bad element is added with partial fields instead of
 * stopping the outer parse.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CommentDetail;
import com.lannelix.liangchenbufu.entity.Share;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A brand film: the video, its goods, the users shown with it, its store, comments and share.
 * Only status 200 fills the fields; any other status reads "reason".
 */
public class DaPianBean {
    public int status;
    public String reason;
    public String thumb;
    public String linkurl;
    public String introduce;
    public String addtime;
    public String views;
    public String favourite;
    public String comments;
    /**
     * agrees is read as an int, while views, favourite and comments are kept as strings.
     */
    public int agrees;
    /** "favourite" when the user keeps this film, else "not". */
    public String flagFavourite;
    /** How many likes the user gave. */
    public int flagAgress;
    /**
     * These stay null unless the 200 branch reaches them, so they must be null-checked after an
     * error reply or a parse that stopped early.
     */
    public List<Goods> goodsList;
    public List<User> userList;
    public List<CommentDetail> commentDetailList;
    public Store store;
    public Share share;

    /**
     * Keys are read in order; the first missing one leaves the rest unset.
     */
    public DaPianBean(String json) {
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status) {
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    thumb = data.getString("thumb");
                    linkurl = data.getString("linkurl");
                    introduce = data.getString("introduce");
                    addtime = data.getString("addtime");
                    views = data.getString("views");
                    favourite = data.getString("favourite");
                    comments = data.getString("comments");
                    agrees = data.getInt("agrees");
                    // A missing flag object aborts the parse here, leaving goodsList, userList,
                    // commentDetailList, store and share all null.
                    JSONObject flag = data.getJSONObject("flag");
                    flagFavourite = flag.getString("favourite");
                    flagAgress = flag.getInt("agree");
                    // Each list is created just before its array is read. For example, a missing
                    // "user" key leaves userList and everything after it null but keeps goodsList
                    // filled.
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
                    // Store here is the inner class below, which reads only id and avatar; Share
                    // comes from the entity package.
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
     * A non-static inner class, so each instance holds a reference to its DaPianBean and can only
     * be built through one, as the parse loop does.
     */
    public class Goods {
        public int goodsid;
        public String title;
        public String thumb;
        public String price;
        public String profile;
        public String linkurl;

        /**
         * Catches its own JSONException, so a missing key stops at that field. For example, no
         * "price" leaves price, profile and linkurl null while goodsid, title and thumb are set.
         */
        public Goods(JSONObject object) {
            try {
                goodsid = object.getInt("goodsid");
                title = object.getString("title");
                thumb = object.getString("thumb");
                price = object.getString("price");
                profile = object.getString("profile");
                linkurl = object.getString("linkurl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class User {
        public int userid;
        public String username;
        public String avatar;
        public String note;
        public String auth;
        /** "focus" when the user follows this one, else "not". */
        public String focus;

        /**
         * Follows the same pattern as Goods: fields are read in order, the first missing key
         * leaves that field and the rest unset, and the element is still added.
         */
        public User(JSONObject object) {
            try {
                userid = object.getInt("userid");
                username = object.getString("username");
                avatar = object.getString("avatar");
                note = object.getString("note");
                auth = object.getString("auth");
                focus = object.getString("focus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Store {
        public int id;
        public String avatar;

        /**
         * A missing id leaves id 0 and avatar null.
         */
        public Store(JSONObject object) {
            try {
                id = object.getInt("id");
                avatar = object.getString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
