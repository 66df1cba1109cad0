/*
 * Parses a paged notification-detail reply. On status 200 it reads pageAll and title from data,
 * then turns each data.noti object into an inner Noti, and any other status stores only reason.
 * Noti catches its own JSONException, so a bad field inside one entry leaves that entry partly
 * filled but still added. A failure in the outer code stops the loop, and later entries are lost.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏评论
 */

public class RemindCollectionDetailBean {
  public int status;
  public int pageAll;
  public String reason;
  public List<Noti> notiList;
  public String title;

  public RemindCollectionDetailBean(String json) {

    try {
      JSONObject object = new JSONObject(json);
      status = object.getInt("status");
      switch (status) {

        case 200:
          notiList = new ArrayList<>();
          JSONObject jsonObject = object.getJSONObject("data");
          pageAll = jsonObject.getInt("pageAll");
          title = jsonObject.getString("title");
          JSONArray notiArray = jsonObject.getJSONArray("noti");
          for (int i = 0, j = notiArray.length(); i < j; i++) {
            JSONObject object1 = notiArray.getJSONObject(i);
            Noti notiBean = new Noti(object1);
            notiList.add(notiBean);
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

  /**
   * Inner, non-static class, so a Noti can only be created through an instance of the enclosing
   * bean.
   */
  public class Noti {
    public int userid;
    public String username;
    public String auth;
    public String avatar;
    public String time;
    public String content;

    /**
     * Keys are read in order, and the first missing one ends the read; without "avatar", for
     * example, avatar, auth, time and content stay null.
     */
    public Noti(JSONObject object) {
      try {
        userid = object.getInt("userid");
        username = object.getString("username");
        avatar = object.getString("avatar");
        auth = object.getString("auth");
        time = object.getString("time");
        content = object.getString("content");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
