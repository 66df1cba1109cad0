/*
 * Parses a message-session response into a User and a list of Message entities. On status 200,
 * data is taken as text and parsed again into its own JSONObject, and the User is built from the
 * user text. Each session element then becomes a Message, in order. Other statuses keep only
 * reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailBean {

    public int status;
    public String reason;
    public List<Message> messageList;
    public User user;

    public MessageDetailBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = new JSONObject(jsonObject.getString("data"));
                messageList = new ArrayList<>();
                // The user is read before the session array, so a missing user key leaves
                // messageList empty, not null.
                user = new User(data.getString("user"));
                JSONArray jsonArray = data.getJSONArray("session");
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    Message message = new Message(jsonArray.getJSONObject(i));
                    messageList.add(message);
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
