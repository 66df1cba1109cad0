/*
 * Parses a product detail response into flat fields, a share object, thumbnail URLs and a video
 * list. On status 200 it reads "data" in a fixed order: scalar fields, share, thumbnails, videos
 * and finally the favourite flag. Status 400 keeps only reason, and any other status sets nothing
 * beyond status. Because fields are assigned in order, a JSONException partway through leaves
 * earlier fields set and later ones at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.GoodsDetail;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.entity.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人街-商品详情
 */

public class GoodsBean {

    public GoodsDetail goodsDetail;

    public String favoGoods;

    public Share share;

    public List<Video> videoList;

    public String linkurl;

    public int pageAll;

    public String title;

    public String reason;

    public String detail;

    public String profile;

    public int goodsid;

    public List<String> thumbList;

    public int favourites;

    public int status;

    public int count;

    public String price;

    public GoodsBean(String jsonStr) {
        try {
            // Created before parsing, so videoList is never null even when status is not 200 or
            // parsing fails early; on success it is replaced by a fresh list.
            videoList =new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonStr);
            status =jsonObject.getInt("status");
            switch (status){
                case 200:
                    JSONObject jsonObject1 =new JSONObject(jsonObject.getString("data"));
                    linkurl = jsonObject1.getString("linkurl");
                    title = jsonObject1.getString("title");
                    detail = jsonObject1.getString("detail");
                    profile = jsonObject1.getString("profile");
                    share = new Share(new JSONObject(jsonObject1.getString("share")));
                    goodsid = jsonObject1.getInt("goodsid");
                    count = jsonObject1.getInt("count");
                    // favourites is the int count from "favourite" in data, while favoGoods is the
                    // "favourite" string from the nested "flag" object.
                    favourites = jsonObject1.getInt("favourite");
                    // price is optional: a null or absent value leaves price null instead of
                    // throwing, unlike every other key read here.
                    if (!jsonObject1.isNull("price")){
                        price = jsonObject1.getString("price");
                    }
                    thumbList = new ArrayList<>();
                    JSONArray jsonArray = jsonObject1.getJSONArray("thumb");
                    int length = jsonArray.length();
                    for (int i =0;i<length;i++){
                        thumbList.add(jsonArray.getString(i));
                    }
                    videoList =new ArrayList<>();
                    jsonArray = jsonObject1.getJSONArray("video");
                    length=jsonArray.length();
                    for (int i =0;i<length;i++){
                        Video video =new Video(jsonArray.getJSONObject(i));
                        videoList.add(video);
                    }
                    // jsonObject1 is reused for the nested "flag" object, so this must stay the
                    // last read from "data".
                    jsonObject1 = jsonObject1.getJSONObject("flag");
                    favoGoods = jsonObject1.getString("favourite");
                    break;
                case 400:
                    reason = jsonObject.getString("reason");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
