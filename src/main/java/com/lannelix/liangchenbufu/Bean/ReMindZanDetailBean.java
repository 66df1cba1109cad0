/*
 * Parses a paged notification list that carries a title. On status 200 it reads pageAll, title and
 * one Noti for each element of the data.noti array; other statuses store the reason. Each Noti
 * holds a user id, username, avatar, auth, content and time. JSONExceptions are caught and
 * printed, so values read before a failure remain.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindZanDetailBean {
    public int status;
    public String reason;

    public int pageAll;
    public String title;
    public List<Noti> notiList;
    public class Noti{
        public int userid;
        public String content;
        public String username;
        public String avatar;
        public String auth;
        public String time;

        /**
         * A missing key stops the remaining reads and leaves those fields null or 0. The Noti is
         * still added to the list.
         */
        public Noti(JSONObject obj){
            try {
                userid = obj.getInt("userid");
                content = obj.getString("content");
                username = obj.getString("username");
                avatar = obj.getString("avatar");
                auth = obj.getString("auth");
                time = obj.getString("time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ReMindZanDetailBean(String json){
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");

            switch (status){
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    pageAll = data.getInt("pageAll");

                    JSONArray arr = data.getJSONArray("noti");
                    // The title is read between fetching the array and creating the list, so a
                    // missing title leaves notiList null even when noti is present.
                    title = data.getString("title");

                    int lenth = arr.length();
                    notiList = new ArrayList<>();

                    for (int i = 0;i < lenth;i++){
                        Noti noti = new Noti(arr.getJSONObject(i));

                        notiList.add(noti);
                    }
                    break;
                default:
                    reason = object.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
