/*
 * Parses one group of new goods from a JSONObject: a time, a state and an atomid string, then each
 * element of the goods array into a Goods. Goods is a non-static inner class that reads its own
 * fields and catches its own errors.
 */
package com.lannelix.liangchenbufu.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上新
 */

public class ShangXinGoods {

    public ShangXinGoods(JSONObject ob) {
        try {
            time = ob.getString("time");
            qianggouState=ob.getString("qianggouState");
            atomid=ob.getString("atomid");
            // goodsList is created before the goods array is read, so a missing array leaves an
            // empty list rather than null, and a non-object element stops the loop with the
            // earlier items kept.
            goodsList=new ArrayList<>();
            JSONArray ja=ob.getJSONArray("goods");
            int len=ja.length();
            for (int i=0;i<len;i++){
                Goods goods=new Goods(ja.getJSONObject(i));
                goodsList.add(goods);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ShangXinGoods() {
    }

    public String time,qianggouState,atomid;

    public class Goods{

        public Goods( JSONObject ob) {
            try {
                id = ob.getInt("id");
                title = ob.getString("title");
                // price comes from the xiaoyu key.
                price = ob.getString("xiaoyu");
                thumb = ob.getString("thumb");
                linkurl = ob.getString("linkurl");
                storeid = ob.getInt("storeid");
                miandan = ob.getString("miandan");
                storeName = ob.getString("storeName");
                introduce = ob.getString("introduce");
                shoufa=ob.getString("shoufa");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public Goods() {
        }

        public int id,storeid;
        public String title,price,thumb,linkurl,miandan,storeName,introduce,shoufa;
    }

    public List<Goods> goodsList;

}
