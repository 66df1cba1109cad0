/*
 * Parses a paged notification list. On status 200 it reads pageAll and builds one Noti for each
 * element of the data.noti array; other statuses store the reason. Each Noti holds a title, a jump
 * value, a user id, a video id, a thumb and introduce text. JSONExceptions are caught and printed.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindReceiverBean {
    public int status;
    public String reason;

    public int pageAll;
    public List<Noti> notiList;
    public class Noti{


        public String title;
        public String jump;
        public int userid;
        public int videoid;
        public String thumb;
        public String introduce;

        /**
         * A missing or mistyped key ends the reads at that point, and the later fields stay null
         * or 0.
         */
        public Noti(JSONObject jsonObject){
            try {
                title = jsonObject.getString("title");
                jump = jsonObject.getString("jump");
                userid = jsonObject.getInt("userid");
                videoid = jsonObject.getInt("videoid");
                thumb = jsonObject.getString("thumb");
                introduce = jsonObject.getString("introduce");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




    }

    public ReMindReceiverBean(String json){
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");

            switch (status){
                case 200:
                    JSONObject obj = object.getJSONObject("data");
                    pageAll = obj.getInt("pageAll");

                    // notiList is null for non-200 statuses, and also when pageAll can't be read.
                    notiList = new ArrayList<>();

                    JSONArray jsonArray = obj.getJSONArray("noti");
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
