/*
 * Builds a notification from a JSONObject: a type, notice id, content and time, an optional
 * integer goods id, a User made from the string under the user key, and an optional nested Video.
 * Video is a non-static inner class that parses its own object and catches its own JSONException,
 * so a video object with a bad field still leaves a partly filled Video attached.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知、提醒、公告
 */

public class ReMind {
    public String type,notiid,content,addtime;
    public int xdgoodsid;

    public Video video;
    public User user;

    public ReMind(JSONObject ob) {
        try {
            type = ob.getString("type");

                if (!ob.isNull("xdgoodsid")) {
                    xdgoodsid = ob.getInt("xdgoodsid");
                }
                notiid = ob.getString("notiid");
                content = ob.getString("content");
                addtime = ob.getString("addtime");
                user=new User(ob.getString("user"));
                // A missing or JSON null video key leaves video null, so readers must check it
                // before use.
                if (!ob.isNull("video")){
                    video = new Video(ob.getJSONObject("video"));
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class Video {

        public int videoid,userid,storeid,goodsid;
        public String avatar,thumb,introduce;

        public Video(JSONObject ob) {
            try {
                videoid = ob.getInt("videoid");
                userid = ob.getInt("userid");
                avatar = ob.getString("avatar");
                thumb = ob.getString("thumb");
                introduce = ob.getString("introduce");
                storeid = ob.getInt("storeid");
                goodsid = ob.getInt("goodsid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
