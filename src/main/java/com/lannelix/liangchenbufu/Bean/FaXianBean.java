/*
 * Parses one page of videos into Video entities when status is 200. Any other status reads reason
 * instead. Only status, reason, pageAll and videoList are assigned here.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaXianBean {

    public int status;
    public String reason;
    public int pageAll;
    public String money;
    public int notification;
    public List<Video> videoList;

    public FaXianBean(String respon) {
        try {
            JSONObject jsonObject = new JSONObject(respon);
            status = jsonObject.getInt("status");
            // videoList is created before the status is checked, so it is non-null for every
            // status and empty unless status 200 supplies videos. Only invalid JSON text or a
            // missing "status" leaves it null.
            videoList = new ArrayList<>();
            switch (status){
                case 200:
                    // "data" is read as text and parsed a second time before pageAll and the array
                    // are taken from it.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    pageAll = data.getInt("pageAll");
                    JSONArray video = data.getJSONArray("video");
                    int videoLe = video.length();
                    for (int i=0;i<videoLe;i++){
                        JSONObject videoItem = video.getJSONObject(i);
                        Video vd = new Video(videoItem);
                        videoList.add(vd);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
