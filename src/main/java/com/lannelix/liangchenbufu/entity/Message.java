package com.lannelix.liangchenbufu.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public String username;
    public String avatar;
    public String userid;
    /**
     * All three keys are required. userid is kept as a string here, not an int.
     */
    public Message(JSONObject jsonObject) {
        try {
            username = jsonObject.getString("username");
            avatar = jsonObject.getString("avatar");
            userid = jsonObject.getString("userid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   /**
    * Leaves every field null for filling by hand.
    */
   public Message(){}
}
