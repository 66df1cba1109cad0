/*
 * Parses a paged list of comment notifications. On status 200 it reads pageAll and builds one Noti
 * for each element of the data.noti array; any other status stores the reason. Each Noti copies a
 * username, user id, avatar, auth, time, two ids and content from one element. Exceptions are
 * caught and printed at both levels.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindCommendDetailBean {
    public int status;
    public String reason;

    public int pageAll;
    public List<Noti> notiList;
    public class Noti{
        public String username;
        public int userid;
        public String avatar;
        public String auth;
        public String time;
        public int id;
        public int notiid;
        public String content;

        /**
         * Keys are read in order. A missing or mistyped key stops the rest of the reads, and the
         * partly filled Noti is still added to notiList.
         */
        public Noti(JSONObject obj){
            try {
                username = obj.getString("username");
                userid = obj.getInt("userid");
                avatar = obj.getString("avatar");
                auth = obj.getString("auth");
                time = obj.getString("time");
                id = obj.getInt("id");
                notiid = obj.getInt("notiid");
                content = obj.getString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public ReMindCommendDetailBean(String json){
        try {
            JSONObject obj = new JSONObject(json);
            status = obj.getInt("status");

            switch (status){
                case 200:
                    // notiList stays null unless the status is 200.
                    notiList = new ArrayList<>();
                    // Here data is read directly as a JSON object rather than parsed again from
                    // its string form.
                    JSONObject jsonObject = obj.getJSONObject("data");
                    pageAll = jsonObject.getInt("pageAll");

                    JSONArray jsonArray = jsonObject.getJSONArray("noti");
                    int lenth = jsonArray.length();
                    for (int i = 0;i < lenth;i++){
                        Noti noti = new Noti(jsonArray.getJSONObject(i));
                        notiList.add(noti);
                    }
                    break;
                default:
                    reason = obj.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
