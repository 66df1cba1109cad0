/*
 * Parses a video detail record from JSON, including nested share and comment objects, an inner
 * Goods object and a list of inner Tag objects. Keys are read in a fixed order, and the first
 * JSONException stops the outer parse with the trace printed. Everything after the failing key
 * stays null or 0; if "size" is missing, for example, tagList stays null rather than empty. Goods
 * and Tag are inner non-static classes, so they can only be created through an enclosing
 * KcVideoDetail instance.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcVideoDetail {
    public Comment               comment;
    public Share                 share;
    public String                username;
    public String                avatar;
    public String                introduce;
    public int                   videoid;
    public int                   userid;
    public String                resolution;
    public String                linkurl;
    public String                thumb;
    public String                addtime;
    public String                comments;
    public int                   views;
    public int                   votes;
    public int                   agrees;
    public String                size;
    public List<Tag>             tagList;
    /**
     * Inside this class the simple name Goods refers to the inner class below, so this field is
     * not the entity package's Goods.
     */
    public Goods                 goods;

    public KcVideoDetail(JSONObject jsonObject) {
        try {
            videoid = jsonObject.getInt("videoid");
            userid = jsonObject.getInt("userid");
            resolution = jsonObject.getString("resolution");
            username = jsonObject.getString("username");
            avatar = jsonObject.getString("avatar");
            linkurl = jsonObject.getString("linkurl");
            thumb = jsonObject.getString("thumb");
            introduce = jsonObject.getString("introduce");
            addtime = jsonObject.getString("addtime");
            comments = jsonObject.getString("comments");
            views = jsonObject.getInt("views");
            votes = jsonObject.getInt("votes");
            agrees = jsonObject.getInt("agrees");
            share = new Share(jsonObject.getJSONObject("share"));
            // The comment value is read as text and parsed again with new JSONObject. A value that
            // is not valid JSON text throws here and skips goods, size and tags.
            comment = new Comment(new JSONObject(jsonObject.getString("comment")));
            // The inner Goods constructor catches its own exceptions, so a bad goods object does
            // not stop size and tags from being read.
            goods = new Goods(jsonObject.getJSONObject("goods"));
            size = jsonObject.getString("size");
            JSONArray tags = jsonObject.getJSONArray("tag");
            int count = tags.length();
            // The list is created only after the "tag" array is found. A missing key leaves
            // tagList null, while an empty array gives an empty list.
            tagList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Each element must be an object. A non-object throws, ending the loop with the
                // tags added so far kept in the list.
                Tag tag = new Tag(tags.getJSONObject(i));
                tagList.add(tag);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the goods object nested in a video detail. All eight keys are required, read in order,
     * so one missing key leaves the fields after it null or 0.
     */
    public class Goods {
        public String title;
        public String price;
        public String thumb;
        public String priceKucun;
        public String profile;
        public int profileHeight;
        public String taobaourl;
        public String read;

        public Goods(JSONObject jsonObject) {
            try {
                title = jsonObject.getString("title");
                price = jsonObject.getString("price");
                thumb = jsonObject.getString("thumb");
                priceKucun = jsonObject.getString("priceKucun");
                profile = jsonObject.getString("profile");
                profileHeight = jsonObject.getInt("profileHeight");
                taobaourl = jsonObject.getString("taobaourl");
                read = jsonObject.getString("read");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a tag's type, id and title. Failures are caught here, so the outer loop goes on and
     * the partly filled Tag is still added.
     */
    public class Tag {
        public String type;
        public int    id;
        public String title;

        public Tag(JSONObject jsonObject) {
            try {
                type = jsonObject.getString("type");
                id = jsonObject.getInt("id");
                title = jsonObject.getString("title");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
