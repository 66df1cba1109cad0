/*
 * Parses a paged goods response into a status, a page count and a list of the nested Goods type,
 * logging the array length and the final list size under Contant.TAG. Only status 200 builds
 * goodsList, and for other statuses it stays null and reason is not read. A parse failure is
 * printed and leaves the fields already read in place.
 */
package com.lannelix.liangchenbufu.Bean;

import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraProBean implements Serializable {

    public int status;
    public String reason;
    public int pageAll;
    public List<Goods> goodsList;
    /**
     * The no-argument constructor leaves every field at its default, including a null goodsList.
     */
    public CameraProBean() {
    }

    public CameraProBean(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    // goodsList is created before "data" is looked up, so a response whose data is
                    // missing or malformed still ends with an empty list rather than null.
                    goodsList = new ArrayList<>();
                    JSONObject json = jsonObject.getJSONObject("data");
                    pageAll = json.getInt("pageAll");
                    JSONArray goodsJs = json.getJSONArray("goods");
                    int goodsJsLe = goodsJs.length();
                    Log.i(Contant.TAG, "jsonarraylength:" +  goodsJsLe);
                    for (int i=0;i<goodsJsLe;i++){
                        JSONObject goodsJson = goodsJs.getJSONObject(i);
                        Goods goods = new Goods(goodsJson);
                        goodsList.add(goods);
                    }
                    Log.i(Contant.TAG, "goodsList:" +  goodsList.size());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Goods is a non-static inner class, so each instance keeps a reference to the CameraProBean
     * that built it, and serializing a Goods also serializes that bean.
     */
    public class Goods implements Serializable{
        public int goodsid;
        public String thumb;
        public String title;
        public String price;
        public String profilep;
        public String zhuanqu;
        public String profile;
        public String type;
        public int profileHeight;
        public int extendid;

        public Goods() {
        }

        /**
         * Every key is required: the first missing or mistyped one ends parsing with the exception
         * printed, leaving that field and all later ones at their defaults while the item is still
         * returned.
         */
        public Goods(JSONObject goodsJson) {
            try {
                goodsid = goodsJson.getInt("goodsid");
                thumb = goodsJson.getString("thumb");
                title = goodsJson.getString("title");
                price = goodsJson.getString("price");
                profilep = goodsJson.getString("profilep");
                profile = goodsJson.getString("profile");
                profileHeight = goodsJson.getInt("profileHeight");
                zhuanqu = goodsJson.getString("zhuanqu");
                type = goodsJson.getString("type");
                extendid = goodsJson.getInt("extendid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
