/*
 * Parses a paged notification list. On status 200 it reads pageAll and builds one Noti for each
 * element of the data.noti array; any other status stores the reason. Each Noti holds a title, a
 * user id, a jump value, a video id, a thumb and introduce text. Parse errors are caught and
 * printed, and the values read before them are kept.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReMindZanBean {
    public int status;
    public String reason;

    public int pageAll;
    public List<Noti> notiList;
    public class Noti {


        public String title;
        public int userid;
        public String jump;
        public int videoid;
        public String thumb;
        public String introduce;

        /**
         * Fields are read in order. After a failure the remaining fields stay null or 0, but the
         * Noti is still added to the list.
         */
        public Noti(JSONObject obj){
            try {
                title = obj.getString("title");
                userid = obj.getInt("userid");
                jump = obj.getString("jump");
                videoid = obj.getInt("videoid");
                thumb = obj.getString("thumb");
                introduce = obj.getString("introduce");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public ReMindZanBean(String json){
        try {
            JSONObject object = new JSONObject(json);
            status = object.getInt("status");
            switch (status){
                case 200:
                    JSONObject data = object.getJSONObject("data");
                    pageAll = data.getInt("pageAll");

                    JSONArray jsonArray = data.getJSONArray("noti");
                    int lenth = jsonArray.length();
                    // The list is created after the array is fetched, so it stays null if data has
                    // no noti array.
                    notiList = new ArrayList<>();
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
