/*
 * Parses a JSON response string into a status code plus either a page count and a list of Goods
 * entities from data.goods (status 200) or an error reason (any other status).
 */
package com.lannelix.liangchenbufu.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreProBean {
    public int status;//=200成功
    public String reason;
    public int pageAll;//分页全部
    public List<com.lannelix.liangchenbufu.entity.Goods> goodsList;



    public MoreProBean(String result) {

        try {
            JSONObject json = new JSONObject(result);
            status = json.getInt("status");
            if (status == 200) {
                JSONObject data = json.getJSONObject("data");
                pageAll = data.getInt("pageAll");

                JSONArray goods = data.getJSONArray("goods");
                int length = goods.length();
                // Created only after the goods array is fetched, so a missing goods key leaves
                // goodsList null even though status is 200.
                goodsList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    com.lannelix.liangchenbufu.entity.Goods good = new com.lannelix.liangchenbufu.entity.Goods(goods.getJSONObject(i));
                    goodsList.add(good);
                }
            }else{
                // For any status other than 200 only reason is filled; goodsList stays null and
                // pageAll stays 0.
                reason = json.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
