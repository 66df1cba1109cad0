package com.lannelix.liangchenbufu.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment: who wrote it, whom it answers ("at", empty when none) and the text.
 */
public class CommentDetail implements Serializable {
    public int commentid;
    public int userid;
    public String username;
    public String avatar;
    public String at;
    public String message;
    public String addtime;

    /**
     * Keys are read in order; the first missing one leaves the rest unset.
     */
    public CommentDetail(JSONObject object) {
        try {
            commentid = object.getInt("commentid");
            userid = object.getInt("userid");
            username = object.getString("username");
            avatar = object.getString("avatar");
            at = object.getString("at");
            message = object.getString("message");
            addtime = object.getString("addtime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
