/*
 * Parses a full video detail response. It reads author, media and count fields and the "comment"
 * array into CommentDetail objects. A "flag" object gives the viewer's cart, favourite, focus and
 * agree state, and the "tag" array becomes Tag objects. The nested tongkuan, share, goods and
 * store objects are each handed to their own parser. Steps run in this order inside one try block,
 * so the first missing or mistyped key leaves every later field null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情内容
 *
 */
public class VideoDetail {
    public int goodsId;
    public int userid;
    public String resolution;
    public String username;
    public String avatar;
    public String linkurl;
    public String thumb;
    public String introduce;
    public String addtime;
    public int comments;
    public String size;
    public int votes;
    public int views;
    public int agrees; // 点赞
    public int flagAgree; // 是否点赞
    public String cart;
    public String favoVideo;
    public String focusUser;
    public List<CommentDetail> commentDetailList;
    public List<Tag> tagList;
    public TongKuan tongkuan;
    public Comment comment;
    public Share share;
    public Goods goods;
    public Store store;
    public String goodsname;

    public VideoDetail(JSONObject object){
        try {
            // Created first, so commentDetailList is never null even if "goodsid" is missing.
            commentDetailList = new ArrayList<>();
            goodsId = object.getInt("goodsid");
            userid = object.getInt("userid");
            resolution = object.getString("resolution");
            username = object.getString("username");
            avatar = object.getString("avatar");
            linkurl = object.getString("linkurl");
            thumb = object.getString("thumb");
            introduce = object.getString("introduce");
            addtime = object.getString("addtime");
            comments = object.getInt("comments");
            size = object.getString("size");
            // votes is filled from the key "favourite".
            votes = object.getInt("favourite");
            views = object.getInt("views");
            JSONArray commentArray = object.getJSONArray("comment");
            for (int i = 0; i < commentArray.length(); i++) {
                CommentDetail commentDetail = new CommentDetail(commentArray.getJSONObject(i));
                commentDetailList.add(commentDetail);
            }
            // agrees is optional and stays 0 when absent or JSON null.
            if (!object.isNull("agrees")) {
                agrees = object.getInt("agrees");
            }
            // flag is fetched as a string and parsed again. cart, favourite and focus are
            // required, and agree is optional.
            JSONObject flagObj = new JSONObject(object.getString("flag"));
            cart = flagObj.getString("cart");
            favoVideo = flagObj.getString("favourite");
            focusUser = flagObj.getString("focus");
            if (!flagObj.isNull("agree")) {
                flagAgree = flagObj.getInt("agree");
            }
            // The "tag" array is read before tagList is created, so a missing array leaves tagList
            // null rather than empty.
            JSONArray jsonArray = object.getJSONArray("tag");
            int jsonArrayLength = jsonArray.length();
            tagList = new ArrayList<>();
            for ( int i=0; i< jsonArrayLength; i++) {
                Tag tag = new Tag(jsonArray.getJSONObject(i));
                tagList.add(tag);
            }
            // Each nested object is fetched as a string and parsed again before being passed on.
            // Those constructors catch their own JSONException, so only a missing key or
            // unparsable text at this level stops the outer parse.
            tongkuan = new TongKuan(new JSONObject(object.getString("tongkuan")));

            share = new Share(new JSONObject(object.getString("share")));

            goods = new Goods(new JSONObject(object.getString("goods")));
            // store is parsed last, so any earlier failure leaves it null.
            store = new Store(new JSONObject(object.getString("store")));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
