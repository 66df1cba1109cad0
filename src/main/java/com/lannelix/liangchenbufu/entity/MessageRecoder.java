/*
 * Reads one message record from JSON: session and user ids as ints, then name, avatar, gender,
 * time, text and type as strings. All keys are required. The first missing or non-numeric one ends
 * reading with the trace printed, so type, read last, is the first field lost.
 */
package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecoder {
    public int    msessionid;
    public int    userid;
    public String addtime;
    public String avatar;
    public String gender;
    public String type;
    public String username;
    public String message;

    public MessageRecoder(JSONObject jsonObject) {
        try {
            msessionid = jsonObject.getInt("msessionid");
            userid = jsonObject.getInt("userid");
            username = jsonObject.getString("username");
            avatar = jsonObject.getString("avatar");
            gender = jsonObject.getString("gender");
            addtime = jsonObject.getString("addtime");
            message = jsonObject.getString("message");
            type=jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
