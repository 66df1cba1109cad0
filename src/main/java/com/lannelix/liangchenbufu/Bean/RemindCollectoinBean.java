/*
 * Parses a paged list of notifications. Status 200 reads data.pageAll and maps each data.noti
 * object to a Noti holding ids, title, thumb, jump and introduce. Any other status keeps only
 * reason.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindCollectoinBean {


  public int status;
  public int pageAll;
  public String reason;
  public List<Noti> notiList;

  public RemindCollectoinBean(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      status = jsonObject.getInt("status");
      switch (status) {
        case 200:
          JSONObject dataObj = jsonObject.getJSONObject("data");
          // pageAll is read before notiList is created, so a missing pageAll leaves notiList null
          // rather than empty.
          pageAll = dataObj.getInt("pageAll");
          notiList = new ArrayList<>();
          JSONArray notiArray = dataObj.getJSONArray("noti");
          for (int i = 0, j = notiArray.length(); i < j; i++) {
            JSONObject notiObj = notiArray.getJSONObject(i);
            Noti noti = new Noti(notiObj);
            notiList.add(noti);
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

  public class Noti {
    public int videoid;
    public String title;
    public String thumb;
    public int userid;
    public String jump;
    public String introduce;

    /**
     * The first missing or mistyped key ends the read; a missing "jump", for example, leaves jump,
     * videoid, thumb and introduce at their defaults while title and userid stay set.
     */
    public Noti(JSONObject obj) {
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
}
