/*
 * Parses a store block from JSON into a Store, a list of Video entries, a list of Goods entries
 * and a videoCount, using three inner classes whose constructors copy fixed keys. The outer
 * constructor reads videoCount, then "store", then the "videos" array, then the "goods" array. A
 * JSONException anywhere is printed and stops the rest of the parse.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandStoreAtom {

    public Store store;
    public List<Video> videoList;
    public List<Goods> goodsList;
    public int videoCount;

    public class Store {

        public String avatar;
        public String title;
        public int storeid;

        public Store(JSONObject jsonObject) {
            try {
                avatar = jsonObject.getString("avatar");
                title = jsonObject.getString("title");
                storeid = jsonObject.getInt("storeid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Video {

        public int videoid;
        public String flag;
        public String title;
        public String thumb;
        public String gif;

        public Video(JSONObject jsonObject) {
            try {
                videoid = jsonObject.getInt("videoid");
                flag = jsonObject.getString("flag");
                title = jsonObject.getString("title");
                thumb = jsonObject.getString("thumb");
                gif = jsonObject.getString("gif");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class Goods {

        public int goodsid;
        public String thumb;
        public String title;
        public String price;
        public int profileHeight;
        public String profile;
        public String shoufa;

        public Goods(JSONObject jsonObject) {
            try {
                goodsid = jsonObject.getInt("goodsid");
                thumb = jsonObject.getString("thumb");
                title = jsonObject.getString("title");
                price = jsonObject.getString("price");
                // Unlike BrandGoods, this class reads shoufa without a null check. Because shoufa
                // is read last, a missing shoufa is reported and only that field stays null.
                profileHeight = jsonObject.getInt("profileHeight");
                profile = jsonObject.getString("profile");
                shoufa = jsonObject.getString("shoufa");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public BrandStoreAtom(JSONObject jsonObject) {
        try {
            // Both lists are created before any key is read, so they are never null after
            // construction, though they may be empty or only partly filled when parsing fails.
            videoList = new ArrayList<>();
            goodsList = new ArrayList<>();
            // videoCount comes from its own key and is not derived from the videos array, so it
            // may differ from videoList.size().
            videoCount = jsonObject.getInt("videoCount");
            store = new Store(jsonObject.getJSONObject("store"));
            JSONArray videoArray = jsonObject.getJSONArray("videos");
            int videoArrayLength = videoArray.length();
            for (int i = 0; i < videoArrayLength; i++) {
                Video video = new Video(videoArray.getJSONObject(i));
                videoList.add(video);
            }
            // A failure while reading "videos" also skips this goods loop, leaving goodsList empty
            // even when the JSON has goods.
            JSONArray goodsArray = jsonObject.getJSONArray("goods");
            int goodsArrayLength = goodsArray.length();
            for (int i = 0; i < goodsArrayLength; i++) {
                Goods goods = new Goods(goodsArray.getJSONObject(i));
                goodsList.add(goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
