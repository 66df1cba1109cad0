/*
 * Parses a cart response whose status picks the payload: 200 carries cart items and a count, 201
 * carries a goods list parsed as FenLeiGoods, and any other status carries only reason. Both
 * payloads set searchTxt from "qukankan". Only the list that matches the status is created and the
 * other stays null, so callers check status before using either list.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.CartGoods;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartBean {

    public int status;
    public String reason;
    public List<CartGoods> cartGoodsList;
    public List<FenLeiGoods> goodsList;
    public String searchTxt;
    public int count;

    public CartBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            status = jsonObject.getInt("status");
            switch (status){
                case 200:
                    JSONObject dataCount = jsonObject.getJSONObject("data");
                    // count is read before the "cart" array, so a missing array leaves count set
                    // and cartGoodsList null.
                    count = dataCount.getInt("count");
                    cartGoodsList = new ArrayList<>();
                    JSONArray cartJS = dataCount.getJSONArray("cart");
                    // searchTxt is read before any item is parsed, so a missing "qukankan" leaves
                    // cartGoodsList empty even when the array has entries.
                    searchTxt = dataCount.getString("qukankan");
                    int cartJSLe = cartJS.length();
                    for (int i=0;i<cartJSLe;i++){
                        JSONObject cartJSItem = cartJS.getJSONObject(i);
                        CartGoods cartGoods = new CartGoods(cartJSItem);
                        cartGoodsList.add(cartGoods);
                    }
                    break;
                case 201:
                    goodsList = new ArrayList<>();
                    JSONObject data = jsonObject.getJSONObject("data");
                    // As in the 200 branch, a missing "qukankan" stops parsing before the goods
                    // array, so goodsList stays empty.
                    searchTxt = data.getString("qukankan");
                    JSONArray goodJs = data.getJSONArray("goods");
                    int jsonArrayLength = goodJs.length();
                    for (int i=0;i<jsonArrayLength;i++){
                        JSONObject jsonarrayItem = goodJs.getJSONObject(i);
                        FenLeiGoods goods = new FenLeiGoods(jsonarrayItem);
                        goodsList.add(goods);
                    }
                    break;
                default:
                    reason = jsonObject.getString("reason");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
