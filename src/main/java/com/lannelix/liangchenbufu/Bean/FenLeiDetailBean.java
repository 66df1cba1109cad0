/*
 * Parses one page of videos into Video entities when status is 200 and reads reason otherwise. For
 * any other status videoList stays null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiDetailBean {

    public int status;
    public String reason;
    public int pageAll;
    public List<Video> videoList;

    public FenLeiDetailBean(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    videoList = new ArrayList<>();
                    // The list already exists, so a bad or missing "data" leaves an empty list
                    // with pageAll at zero. "data" is read as text and parsed again.
                    JSONObject json0 = new JSONObject(jsonObject.getString("data"));
                    pageAll = json0.getInt("pageAll");
                    JSONArray videoArray = json0.getJSONArray("video");
                    int videoLength = videoArray.length();
                    for (int i=0;i<videoLength;i++){
                        JSONObject video = videoArray.getJSONObject(i);
                        Video vd = new Video(video);
                        videoList.add(vd);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
