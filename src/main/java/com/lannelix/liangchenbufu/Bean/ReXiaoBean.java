/*
 * Parses a goods-list reply: status 200 fills reXiaoGoodsList from data.goods and pageAll from
 * data, and any other status keeps only reason. A JSONException is printed and ends parsing, so
 * fields not yet reached keep their defaults (0 or null).
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ReXiaoGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReXiaoBean {
  public int status;
  public String reason;
  public List<ReXiaoGoods> reXiaoGoodsList;

  public int pageAll;

  public ReXiaoBean(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      status = jsonObject.getInt("status");

      // Only 200 counts as success; status 500, for example, skips the list and leaves
      // reXiaoGoodsList null.
      switch (status) {
        case 200:
          reXiaoGoodsList = new ArrayList<>();
          JSONObject dataJsonObject = jsonObject.getJSONObject("data");
          JSONArray dataARray = dataJsonObject.getJSONArray("goods");
          for (int i = 0, j = dataARray.length(); i < j; i++) {
            JSONObject object = dataARray.getJSONObject(i);
            ReXiaoGoods reXiaoGoods = new ReXiaoGoods(object);
            reXiaoGoodsList.add(reXiaoGoods);
          }

          // Read after the loop, so a malformed goods entry leaves pageAll at 0 while the items
          // before it stay in the list.
          pageAll =  dataJsonObject.getInt("pageAll");

          break;
        default:
          reason = jsonObject.getString("reason");
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
