/*
 * Parses a response whose data holds a focus array and a video array, and merges both into one
 * video list when status is 200. Entries from focus are built with the flag true and come first,
 * followed by video entries built with false. For example, 2 focus entries and 3 video entries
 * give a five-item list with the focus items at indexes 0 and 1.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.GuanZhuUser;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuBean {
    public int status;
    public String reason;
    public List<GuanZhuUser> guanZhuUserList;
    public List<Video> videoList;

    public GuanZhuBean(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            this.status = object.getInt("status");
            switch (status) {
                case 200:
                    // Data is fetched as text and parsed again, so its value must be JSON object
                    // text.
                    JSONObject data = new JSONObject(object.getString("data"));
                    guanZhuUserList = new ArrayList<GuanZhuUser>();
                    videoList = new ArrayList<Video>();
                    // Both arrays are looked up before either loop runs, so a missing array throws
                    // before any item is added.
                    JSONArray guanzhuUserJsonArray =  data.getJSONArray("focus");
                    JSONArray videoJsonArray =  data.getJSONArray("video");
                    int guanzhuUserLength = guanzhuUserJsonArray.length();
                    int videoLength = videoJsonArray.length();
                    for (int i = 0; i < guanzhuUserLength; i++) {
                        JSONObject guanzhuUserObejct = guanzhuUserJsonArray.getJSONObject(i);
                        Video video = new Video(guanzhuUserObejct,true);
                        videoList.add(video);
                    }
                    for (int i = 0; i < videoLength; i++) {
                        JSONObject videoJsonObejct = videoJsonArray.getJSONObject(i);
                        Video video = new Video(videoJsonObejct,false);
                        videoList.add(video);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
