/*
 * Parses a product detail response. On status 200 it reads pinyu, an optional xiaodianid, the
 * goods object, the user, the comment count, the video and comment lists, the favourite and cart
 * flags and the share info, in that order. Other statuses fill only reason. Goods, User and Video
 * are inner Serializable classes, each filled from one JSON object, while CommentDetail and Share
 * are built by their own constructors. A JSONException stops the outer parse at the failing key,
 * so every field after it keeps its default.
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
 * 商品 详情 实体类
 */

public class SmallProBean implements Serializable{
    public int status;
    public String reason;
    public String pinyu;
    public Goods goods;
    //分享
    public Share share;
    public User user;
    public String favourite;
    public String cart;
    public int comments;
    //视频
    public List<Video> videoList;
    public List<CommentDetail> commentDetailList;
    public String xiaodianid;

    public SmallProBean(String smallPro) {
        try {
            JSONObject jsonObject = new JSONObject(smallPro);
            status = jsonObject.getInt("status");
            switch (status) {
                case 200:
                    JSONObject data = jsonObject.getJSONObject("data");
                    this.pinyu = data.getString("pinyu");
                    // isNull is true both for an absent key and for an explicit JSON null, so in
                    // either case xiaodianid stays null and getString is never reached.
                    if (!data.isNull("xiaodianid")){
                        xiaodianid = data.getString("xiaodianid");
                    }
                    // Goods and User catch their own JSONExceptions, so a bad key inside them
                    // leaves that object partly filled while the outer parse goes on.
                    goods = new Goods(data.getJSONObject("goods"));
                    user = new User(data.getJSONObject("user"));
                    comments = data.getInt("comments");
                    // video and comment must be present arrays. An empty array gives an empty
                    // list, but a missing one ends the parse and leaves favourite, cart and share
                    // null.
                    JSONArray video = data.getJSONArray("video");
                    int len = video.length();
                    this.videoList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        Video video1 = new Video(video.getJSONObject(i));
                        videoList.add(video1);
                    }
                    this.commentDetailList = new ArrayList<>();
                    JSONArray comment = data.getJSONArray("comment");
                    int len1 = comment.length();
                    for (int i = 0; i < len1; i++) {
                        CommentDetail commentDetail = new CommentDetail(comment.getJSONObject(i));
                        commentDetailList.add(commentDetail);
                    }
                    // favourite and cart come from the nested flag object, not from data itself,
                    // and are kept as strings.
                    JSONObject flag = data.getJSONObject("flag");
                     favourite = flag.getString("favourite");
                     cart = flag.getString("cart");
                     // share is read last, so it is lost whenever any earlier key in data fails.
                     share = new Share(data.getJSONObject("share"));
                    break;
                default:
                    // reason is read only on non-200 responses; a 200 response leaves it null.
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike SmallShopBean.User, which reads level and fans with getInt, this class keeps level,
     * fans and focus as strings.
     */
    public class User implements Serializable{
        public int userid;
        public String avatar;
        public String username;
        public String gender;
        public String note;
        public String level;
        public String auth;
        public String title;
        public String fans;
        public String focus;

        public User(JSONObject user) {
            try {
                userid = user.getInt("userid");
                avatar = user.getString("avatar");
                username = user.getString("username");
                gender = user.getString("gender");
                note = user.getString("note");
                level = user.getString("level");
                auth = user.getString("auth");
                title = user.getString("title");
                fans = user.getString("fans");
                focus = user.getString("focus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Video implements Serializable{
        public int id;
        public String thumb;
        public String linkurl;
        public int resolution;

        public Video(JSONObject video1) {
            try {
                id = video1.getInt("id");
                thumb = video1.getString("thumb");
                linkurl = video1.getString("linkurl");
                resolution = video1.getInt("resolution");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Goods implements Serializable{
        public int xdgoodsid;

        public String price;

        public String profile;

        public String open_iid;

        public String detail;

        public int goodsid;

        public String title;

        public List<String> thumbList;

        /**
         * The thumb array is read before any scalar. If it is missing, the exception skips every
         * later field, so xdgoodsid and goodsid stay 0 and the strings stay null.
         */
        public Goods(JSONObject goods) {
            try {
                JSONArray thumb = goods.getJSONArray("thumb");
                int len = thumb.length();
                thumbList = new ArrayList<>();

                for (int i = 0; i < len; i++) {
                    thumbList.add(thumb.getString(i));
                }

                xdgoodsid = goods.getInt("xdgoodsid");
                price = goods.getString("price");
                profile = goods.getString("profile");
                open_iid = goods.getString("open_iid");
                detail = goods.getString("detail");
                goodsid = goods.getInt("goodsid");
                title = goods.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
