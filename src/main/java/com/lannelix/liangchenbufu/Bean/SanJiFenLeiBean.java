/*
 * Parses a paged goods list into FenLeiGoods without checking status: status, data.pageAll and
 * each data.goods object are read in that order whatever status says. A JSONException is printed
 * and stops the parse.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanJiFenLeiBean {
  public int status;

  public int pageAll;
  public List<FenLeiGoods> fenLeiGoodsList;

  public SanJiFenLeiBean(String json) {

    try {
      JSONObject jsonObject = new JSONObject(json);
      // Created before any key is read, so callers get an empty list rather than null when status
      // or data is missing.
      fenLeiGoodsList = new ArrayList<>();
      status = jsonObject.getInt("status");
      JSONObject dataObj = jsonObject.getJSONObject("data");
      pageAll=dataObj.getInt("pageAll");
      fenLeiGoodsList = new ArrayList<>();
      JSONArray goodsArray = dataObj.getJSONArray("goods");
      for (int i = 0, j = goodsArray.length(); i < j; i++) {
        JSONObject goodsObj = goodsArray.getJSONObject(i);
        FenLeiGoods goods = new FenLeiGoods(goodsObj);
        fenLeiGoodsList.add(goods);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
