/*
 * Parses paged comment-reply notifications. For status 200 it reads data.pageAll and turns each
 * data.noti object into a Noti carrying user, video and comment fields. Each Noti handles its own
 * JSONException, so the outer loop still appends partly filled entries.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复
 */

public class RemindCommentHuiFuBean {
  public int status;
  public int pageAll;
  public String reason;
  public List<Noti> notiList;
  public RemindCommentHuiFuBean(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");

      // Only 200 is handled, and no reason key is read here, so any other status leaves notiList
      // null, pageAll 0 and reason null.
      switch (status) {

        case 200:
          notiList = new ArrayList<>();

          JSONObject dataObj = jsonObject.getJSONObject("data");
          pageAll =  dataObj.getInt("pageAll");
          JSONArray notiArray = dataObj.getJSONArray("noti");

          notiList = new ArrayList<>();
          for (int i = 0, j = notiArray.length(); i < j; i++) {
            JSONObject notiobj = notiArray.getJSONObject(i);

            Noti noti = new Noti(notiobj);
            notiList.add(noti);
          }

          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  public class Noti {
    public String username;
    public String auth;
    public String avatar;
    public int userid;
    public int notiid;

    public int videoid;
    public String title;
    public String thumb;
    public String introduce;
    public String time;
    public String content;
    public String jump;

    /**
     * notiid is read first, so if it is missing every other field stays at its default. In the
     * same way, each key after a missing one is skipped.
     */
    public Noti(JSONObject obj) {
      try {
        notiid = obj.getInt("notiid");

        username = obj.getString("username");
        userid = obj.getInt("userid");
        avatar = obj.getString("avatar");

        videoid = obj.getInt("videoid");
        jump = obj.getString("jump");

        time = obj.getString("time");
        auth = obj.getString("auth");
        thumb = obj.getString("thumb");
        title = obj.getString("title");
        content = obj.getString("content");
        introduce = obj.getString("introduce");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
