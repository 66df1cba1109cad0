/*
 * Parses one page of a video list response: on status 200 it fills videoList and pageAll from
 * data, and otherwise it keeps only the server's reason text.
 */
package com.lannelix.liangchenbufu.Bean;

import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiangChenBean {
    public int status;
    public String reason;

    public List<Video> videoList;

    public int pageAll;

    public LiangChenBean(String jsonString){
        try {
            JSONObject object = new JSONObject(jsonString);
            this.status =  object.getInt("status");
            // Logs the whole raw response before the status is checked.
            Log.i(Contant.TAG,"jsonString:"+jsonString);
            switch (status) {
                case 200:
                    videoList = new ArrayList<Video>();
                    JSONObject data = new JSONObject(object.getString("data"));
                    // pageAll is read before the video array, so it keeps its value if parsing
                    // that array fails.
                    pageAll = data.getInt("pageAll");
                    JSONArray jsonArray =  data.getJSONArray("video");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObejct = jsonArray.getJSONObject(i);
                        Video video = new Video(jsonObejct,false);
                        videoList.add(video);
                    }
                    break;
                default:
                    // Any status other than 200 leaves videoList null; a missing reason key throws
                    // and is only printed.
                    reason = object.getString("reason");


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
