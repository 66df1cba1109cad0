package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public String username;
    public String avatar;
    public String userid;
    /** A chat line: "receive" or sent, its text and time. */
    public String type, message, addtime;
    /**
     * All keys are required; the first missing one leaves the rest null. userid is kept as a string here, not an int.
     */
    public Message(JSONObject jsonObject) {
        try {
            username = jsonObject.getString("username");
            avatar = jsonObject.getString("avatar");
            userid = jsonObject.getString("userid");
            type = jsonObject.getString("type");
            message = jsonObject.getString("message");
            addtime = jsonObject.getString("addtime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   /**
    * Leaves every field null for filling by hand.
    */
   public Message(){}
}
