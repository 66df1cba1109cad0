/*
 * Parses a paged goods response into a status, a page count and a list of Goods entities. Only
 * status 200 fills pageAll and goodsList, and any other status leaves goodsList null. A
 * JSONException is printed and ends parsing, so fields read before the failure keep their values
 * and later ones stay at their defaults.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuySuccessBean {

    public int status;
    public int pageAll;
    public List<Goods> goodsList;

    public BuySuccessBean(String respon) {
        try {
            JSONObject jsonObject = new JSONObject(respon);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    // The "data" value is read as text and parsed a second time into its own
                    // object.
                    JSONObject json = new JSONObject(jsonObject.getString("data"));
                    pageAll = json.getInt("pageAll");
                    JSONArray video = json.getJSONArray("goods");
                    goodsList = new ArrayList<>();
                    int videoLe = video.length();
                    for (int i=0;i<videoLe;i++){
                        JSONObject videoItem = video.getJSONObject(i);
                        Goods goods = new Goods(videoItem);
                        goodsList.add(goods);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
