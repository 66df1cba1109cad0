/*
 * Parses a search response into users, goods, stores and videos, with a full parse only for the
 * first page and a video-only parse for later pages. The constructor does all the work and fills
 * the public fields that callers read afterwards. A page of 1 reads status and, on 200, every list
 * plus pageAll, while a page above 1 reads just the video array. Any JSONException stops parsing,
 * so fields set before the failing key keep their values and the rest stay at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Goods;
import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinalSearchBean {
    public int status;
    public String reason;

    public List<User> userList;
    public List<Goods> goodsList;
    public List<Store> storeList;
    public List<Video> videoList;

    /**
     * Total page count from the first page's data; left at 0 for later pages and for any status
     * other than 200.
     */
    public int pageAll;

    public FinalSearchBean(String jsonString, int page) {
        try {
            JSONObject object = JSONObjectInstrumentation.init(jsonString);
            // Status is only read on this branch, so for a page above 1 it stays 0 even when
            // videos are parsed, and a page of 0 or below parses nothing at all.
            if (page == 1) {
                this.status = object.getInt("status");
                switch (status) {
                    case 200:
                        // All four lists are created before any key is read, so a missing key
                        // further down still leaves them non-null, though possibly empty.
                        videoList = new ArrayList<Video>();
                        userList = new ArrayList<User>();
                        goodsList = new ArrayList<Goods>();
                        storeList = new ArrayList<Store>();
                        JSONObject data = object.getJSONObject("data");
                        JSONArray userJsonArray =  data.getJSONArray("users");
                        int userLength = userJsonArray.length();
                        for (int i = 0; i < userLength; i++) {
                            JSONObject userJsonObejct = userJsonArray.getJSONObject(i);
                            User user = new User(userJsonObejct);
                            userList.add(user);
                        }
                        Log.i(Contant.TAG,"user:"+userList.size());


                        JSONArray goodsJsonArray =  data.getJSONArray("goods");
                        int goodsLength = goodsJsonArray.length();
                        for (int i = 0; i < goodsLength; i++) {
                            JSONObject goodsJsonObejct = goodsJsonArray.getJSONObject(i);
                            Goods goods = new Goods(goodsJsonObejct);
                            goodsList.add(goods);
                        }
                        Log.i(Contant.TAG,"goods:"+goodsList.size());

                        JSONArray storeJsonArray =  data.getJSONArray("stores");
                        int storeLength = storeJsonArray.length();
                        for (int i = 0; i < storeLength; i++) {
                            JSONObject storeJsonObejct = storeJsonArray.getJSONObject(i);
                            Store store = new Store(storeJsonObejct);
                            storeList.add(store);
                        }
                        Log.i(Contant.TAG,"stores:"+storeList.size());


                        // pageAll is read between stores and video, so a missing video array still
                        // leaves pageAll set.
                        pageAll = data.getInt("pageAll");

                        JSONArray videoJsonArray =  data.getJSONArray("video");
                        int videoLength = videoJsonArray.length();
                        for (int i = 0; i < videoLength; i++) {
                            JSONObject videoJsonObejct = videoJsonArray.getJSONObject(i);
                            Video video = new Video(videoJsonObejct,false);
                            videoList.add(video);
                        }
                        break;
                }
            }else if (page>1){
                // Later pages skip status, users, goods, stores and pageAll, so those fields stay
                // null or 0 on this bean.
                JSONObject data = object.getJSONObject("data");
                JSONArray videoJsonArray =  data.getJSONArray("video");
                int videoLength = videoJsonArray.length();
                videoList = new ArrayList<Video>();
                for (int i = 0; i < videoLength; i++) {
                    JSONObject videoJsonObejct = videoJsonArray.getJSONObject(i);
                    Video video = new Video(videoJsonObejct,false);
                    videoList.add(video);
                }
            }
        } catch (JSONException e) {
            // Failures are only printed, so callers may get partly filled fields and must check
            // them.
            e.printStackTrace();
        }
    }
}
