/*
 * Parses a JSON response string in the constructor into a status code, a page count and a list of
 * MessageRecoder entries built from the data.session array. The status is stored but not checked,
 * so data.pageAll and data.session are read whatever its value.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.MessageRecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecoderBean {

    public int pageAll;
    public int status;
    public List<MessageRecoder> messageRecoderList;

    public MessageRecoderBean(String result) {
        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            JSONObject data = json.getJSONObject("data");
            pageAll = data.getInt("pageAll");
            // The list is created only after status and pageAll are read, so a missing key before
            // this point leaves it null instead of empty.
            messageRecoderList = new ArrayList<>();
            JSONArray session = data.getJSONArray("session");
            int length = session.length();
            for (int i = 0; i < length; i++) {
                MessageRecoder recoder = new MessageRecoder(session.getJSONObject(i));
                messageRecoderList.add(recoder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
