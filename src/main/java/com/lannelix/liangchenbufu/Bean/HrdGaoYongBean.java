/*
 * Parses a paged JSON response into a flat list of goods. On status 200 it reads data.pageAll and
 * wraps each element of data.item in a Goods; on other statuses it keeps reason and leaves the
 * list null. Each Goods catches its own JSONException, so an item with a missing key is still
 * added with the fields read before it.
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HrdGaoYongBean {
    public int status;
    public String reason;
    public int pageAll;
    public List<Goods> gaoYongGoodsList;

    public HrdGaoYongBean(String objString) {
        try {
            JSONObject jsonObject = new JSONObject(objString);
            status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                pageAll = data.getInt("pageAll");
                gaoYongGoodsList = new ArrayList<>();
                JSONArray jsonArray = data.getJSONArray("item");
                int len = jsonArray.length();
                // An element that is not an object throws out of the loop, and the goods added
                // before it are kept.
                for (int i = 0; i < len; i++) {
                    Goods bestNewPro = new Goods(jsonArray.getJSONObject(i));
                    gaoYongGoodsList.add(bestNewPro);
                }
            } else {
                reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class Goods {
        public int goodsid;
        public String price;
        public String thumb;
        public String title;
        public String profile;
        public int profileHeight;
        public String type;

        public Goods(JSONObject object) {
            try {
                goodsid = object.getInt("goodsid");
                price = object.getString("price");
                thumb = object.getString("thumb");
                title = object.getString("title");
                profile = object.getString("profile");
                type = object.getString("type");
                // profileHeight is read last, so when it is missing the other fields are already
                // filled and profileHeight stays 0.
                profileHeight = object.getInt("profileHeight");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
