/*
 * Parses a paged notification response. On status 200 it fills pageAll and a list of Noti entries
 * from the data.noti array; any other status stores the reason. Each Noti carries a user id,
 * username, avatar, auth, thumb, time, id, notiid and content. Parse failures are caught and
 * printed.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindHrdBean {
    public int status;
    public String reason;

    public int pageAll;
    public List<Noti> notiList;
    public class Noti{
        public int userid;
        public String username;
        public String avatar;
        public String auth;
        public String thumb;
        public String time;
        public int id;
        public int notiid;
        public String content;

        /**
         * Every key is required. The first failure ends the filling, but the constructor still
         * completes and the caller adds the partial Noti.
         */
        public Noti(JSONObject obj){
            try {
                userid = obj.getInt("userid");
                username = obj.getString("username");
                avatar = obj.getString("avatar");
                auth = obj.getString("auth");
                thumb = obj.getString("thumb");
                time = obj.getString("time");
                id = obj.getInt("id");
                notiid = obj.getInt("notiid");
                content = obj.getString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ReMindHrdBean(String json){
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");

            switch (status){
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    pageAll = data.getInt("pageAll");

                    // The list is created only in the 200 branch and after pageAll is read, so a
                    // missing pageAll leaves notiList null.
                    notiList = new ArrayList<>();
                    JSONArray jsonArray = data.getJSONArray("noti");
                    int lenth = jsonArray.length();

                    for (int i = 0;i < lenth;i++){
                        Noti noti = new Noti(jsonArray.getJSONObject(i));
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
