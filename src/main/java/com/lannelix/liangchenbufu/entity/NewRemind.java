/*
 * Builds a notification item from a JSONObject, choosing which keys to read by its type value. The
 * goods type reads user, goods and notice fields, and any other type reads a count, title, time,
 * content and two optional strings. A missing key or wrong value type raises JSONException, which
 * is caught and printed, leaving that field and all later ones at null or 0.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知、提醒、公告
 */

public class NewRemind {

    public String type,time,thumb,auth,content,username,avatar,jump,new_remind,replyNew;
    public int count,id,userid,notiid;

    public NewRemind(JSONObject ob) {
        try {
            type = ob.getString("type");
            switch (type){
                case "goods":
                    username=ob.getString("username");
                    avatar=ob.getString("avatar");
                    userid=ob.getInt("userid");
                    auth=ob.getString("auth");
                    jump=ob.getString("jump");
                    thumb=ob.getString("thumb");
                    id=ob.getInt("id");
                    time=ob.getString("time");
                    notiid=ob.getInt("notiid");
                    content=ob.getString("content");
                    break;
                default:
                    count=ob.getInt("count");
                    // Counts above 99 are capped: 150 is stored as 99, while 99 or less is kept as
                    // read.
                    if (count>99){
                        count=99;
                    }
                    title=ob.getString("title");
                    time=ob.getString("time");
                    if (!ob.isNull("new")){
                        new_remind=ob.getString("new");
                    }
                    content=ob.getString("content");
                    if (!ob.isNull("replyNew")){
                        replyNew=ob.getString("replyNew");
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String title;
}
