/*
 * Parses a paged video search into Video objects. Statuses 200 and 201 share one path reading
 * data.pageAll and data.video. Other statuses leave videoList null and keep no reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchVideoBean {
  public int status;
  public int pageAll;
  public List<Video> videoList;

  public SearchVideoBean(String jsonString) {
    try {
      JSONObject jsonObject =   new JSONObject(jsonString);
      status = jsonObject.getInt("status");

      switch (status) {
        case 201:
        case 200:
          JSONObject dataObj = jsonObject.getJSONObject("data");
          pageAll =  dataObj.getInt("pageAll");
          // pageAll and the video array must both be present before videoList is created; without
          // either, videoList stays null.
          JSONArray videoArray = dataObj.getJSONArray("video");
          videoList = new ArrayList<>();
          for (int i = 0, j = videoArray.length(); i < j; i++) {
            JSONObject object = videoArray.getJSONObject(i);
            Video video = new Video(object);
            videoList.add(video);
          }

          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
