/*
 * Parses one same-style video entry. It reads user and media strings and a views count, then turns
 * the "comment" array into CommentDetail objects. Next come favourite, comment and agree counts,
 * and the "goods" array is turned into Goods objects. A nested "flag" object gives the viewer's
 * favourite, focus and agree state, and a "share" object is read last. Fields are filled strictly
 * in this order. The first missing or mistyped key throws JSONException, which is printed and
 * swallowed, so every later field stays null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同款
 *
 */
public class TongKuanVideo {
    public String userid;
    public String username;
    public String avatar;
    public String thumb;
    public String title;
    public String linkurl;
    public String addtime;
    public String resolution;
    public int views;
    public List<CommentDetail> commentDetailList;
    public int favourites;
    public int comments;
    public int agrees;
    public List<Goods> goodsList;
    public String favourite;
    public String focus;
    public int flagAgrees;
    public Share share;
    public TongKuanVideo(JSONObject object){
        try {
            userid = object.getString("userid");
            username = object.getString("username");
            avatar = object.getString("avatar");
            thumb = object.getString("thumb");
            title = object.getString("title");
            linkurl = object.getString("linkurl");
            addtime = object.getString("addtime");
            resolution = object.getString("resolution");
            views = object.getInt("views");
            commentDetailList = new ArrayList<>();
            JSONArray commetnArray = object.getJSONArray("comment");
            for (int i = 0, n = commetnArray.length(); i < n; i++) {
                CommentDetail commentDetail = new CommentDetail(commetnArray.getJSONObject(i));
                commentDetailList.add(commentDetail);
            }
            // The count favourites comes from the singular key "favourite". The string field
            // favourite is filled separately from flag.favourite below, so keep the two apart when
            // editing.
            favourites = object.getInt("favourite");
            comments = object.getInt("comments");
            agrees = object.getInt("agrees");
            goodsList = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("goods");
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                Goods goods = new Goods(jsonArray.getJSONObject(i));
                goodsList.add(goods);
            }
            // getJSONObject requires "flag" to be a real nested object. If it arrives as
            // JSON-encoded text, this line throws and focus, flagAgrees and share stay unset.
            JSONObject flagObj = object.getJSONObject("flag");
            favourite = flagObj.getString("favourite");
            focus = flagObj.getString("focus");
            // agree is read as an int, while favourite and focus are kept as strings.
            flagAgrees = flagObj.getInt("agree");
            // share is fetched as a string and parsed again. This accepts both a nested object,
            // whose JSON text getString returns, and a JSON-encoded string.
            share = new Share(new JSONObject(object.getString("share")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
