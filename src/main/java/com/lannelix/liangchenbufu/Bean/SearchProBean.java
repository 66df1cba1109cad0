/*
 * Parses a paged goods search into FenLeiGoods objects, reading data.pageAll and then each
 * data.goods entry. Any other status leaves proList null and pageAll 0, and no reason is kept.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.FenLeiGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProBean {
  public int status;
  public int pageAll;
  public List<FenLeiGoods> proList;

  public SearchProBean(String jsonString) {
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");
      switch (status) {
        // 201 falls through to 200, so both statuses must carry the same data layout.
        case 201:
        case 200:
          JSONObject dataObj = jsonObject.getJSONObject("data");
          pageAll = dataObj.getInt("pageAll");
          JSONArray goodsArray = dataObj.getJSONArray("goods");
          proList = new ArrayList<>();
          for (int i = 0, j = goodsArray.length(); i < j; i++) {
            JSONObject goodsObj = goodsArray.getJSONObject(i);
            FenLeiGoods fenLeiGoods = new FenLeiGoods(goodsObj);
            proList.add(fenLeiGoods);

          }
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
