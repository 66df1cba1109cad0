/*
 * Parses a paged search result where the caller's type picks which array is read. "user" and
 * "video" fill Video lists from data.user or data.video, "goods" fills Goods and "store" fills
 * CollectionStore. Only the list matching type is created; the other three stay null, and a type
 * matching none of the four leaves all of them null. Status is stored but not checked, so a reply
 * without data stops after status with pageAll 0.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CollectionStore;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBean {
  public int status;
  public int pageAll;
  public List<com.lannelix.liangchenbufu.entity.Goods> searchGoodsList;
  public List<CollectionStore> searchStoreList;
  public List<Video> searchVideoList;
  public List<Video> searchUserList;
  private String type;

  /**
   * type must not be null: the equals calls below would throw NullPointerException, which the
   * JSONException catch does not handle.
   */
  public SearchBean(String jsonString, String type) {

    this.type = type;
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");
      JSONObject dataObj = jsonObject.getJSONObject("data");
      pageAll = dataObj.getInt("pageAll");

      if (type.equals("user")) {
        searchUserList = new ArrayList<>();

        // User entries are built with the Video constructor, the same type used for data.video
        // results, so both lists hold Video objects.
        JSONArray userArray = dataObj.getJSONArray("user");
        for (int i = 0, j = userArray.length(); i < j; i++) {

          JSONObject videoObj = userArray.getJSONObject(i);
          Video video = new Video(videoObj);
          searchUserList.add(video);
        }
      } else if (type.equals("goods")) {
        searchGoodsList = new ArrayList<>();
        JSONArray goodsArray = dataObj.getJSONArray("goods");
        for (int i = 0, j = goodsArray.length(); i < j; i++) {
          JSONObject goodObj = goodsArray.getJSONObject(i);
          com.lannelix.liangchenbufu.entity.Goods goods = new com.lannelix.liangchenbufu.entity.Goods(goodObj);
          searchGoodsList.add(goods);
        }
      } else if (type.equals("store")) {
        searchStoreList = new ArrayList<>();
        JSONArray storeArray = dataObj.getJSONArray("store");
        for (int i = 0, j = storeArray.length(); i < j; i++) {
          JSONObject storeObj = storeArray.getJSONObject(i);
          CollectionStore collectionStore = new CollectionStore(storeObj);
          searchStoreList.add(collectionStore);
        }
      } else if (type.equals("video")) {
        searchVideoList = new ArrayList<>();
        JSONArray videoArray = dataObj.getJSONArray("video");
        for (int i = 0, j = videoArray.length(); i < j; i++) {
          JSONObject videoObj = videoArray.getJSONObject(i);
          Video video = new Video(videoObj);
          searchVideoList.add(video);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
