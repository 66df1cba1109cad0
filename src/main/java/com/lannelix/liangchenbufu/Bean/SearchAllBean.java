/*
 * Parses a combined search reply. A status other than 200 reads reason and returns; otherwise the
 * data object's goods, user, store and video arrays are read in that order into four lists. Goods
 * and User are inner classes read with opt methods, while Store and Video come from the entity
 * package.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of search/index10 with type "all": the first goods, users, stores and videos that match the
 * search text. Any status but 200 carries only a reason.
 */
public class SearchAllBean {
  public int status;
  public String reason;
  public List<Goods> goodsList = new ArrayList<>();
  public List<User> userList = new ArrayList<>();
  public List<Store> storeList = new ArrayList<>();
  public List<Video> videoList = new ArrayList<>();

  public SearchAllBean(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      status = jsonObject.getInt("status");
      // Returning early keeps all four lists empty, never null, for an error reply.
      if (status != 200) {
        reason = jsonObject.getString("reason");
        return;
      }
      JSONObject dataObj = jsonObject.getJSONObject("data");
      // These arrays are required, so a missing one stops the parse and the later lists stay
      // empty. For example, no "store" key keeps goods and users but leaves storeList and
      // videoList empty.
      JSONArray array = dataObj.getJSONArray("goods");
      for (int i = 0; i < array.length(); i++) goodsList.add(new Goods(array.getJSONObject(i)));
      array = dataObj.getJSONArray("user");
      for (int i = 0; i < array.length(); i++) userList.add(new User(array.getJSONObject(i)));
      array = dataObj.getJSONArray("store");
      for (int i = 0; i < array.length(); i++) storeList.add(new Store(array.getJSONObject(i)));
      array = dataObj.getJSONArray("video");
      for (int i = 0; i < array.length(); i++) videoList.add(new Video(array.getJSONObject(i)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public class Goods {
    public int goodsid;
    public String shoufa;
    public String title;
    public String thumb;
    public String price;

    /**
     * The opt methods do not throw, so missing keys get defaults (0 for goodsid) and one sparse
     * element cannot abort the list.
     */
    public Goods(JSONObject obj) {
      goodsid = obj.optInt("goodsid");
      shoufa = obj.optString("shoufa");
      title = obj.optString("title");
      thumb = obj.optString("thumb");
      price = obj.optString("price");
    }
  }

  public class User {
    public int userid;
    public String username;
    public String avatar;

    public User(JSONObject obj) {
      userid = obj.optInt("userid");
      username = obj.optString("username");
      avatar = obj.optString("avatar");
    }
  }
}
