/*
 * Parses topThumb, gonggao, qianggouid and gonggaoUrl strings plus a ShangXinGoods list from data
 * when status is 200. Any other status keeps only reason.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.ShangXinGoods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangXinBean {
  public int status;
  public String topThumb;
  public String gonggao;
  public String qianggouid;
  public String gonggaoUrl;
  public List<ShangXinGoods> shangXinGoodsList;
  public String reason;

  public ShangXinBean(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      status = jsonObject.getInt("status");
      // Created right after status is read and before the switch, so from then on the list is
      // empty rather than null, even for non-200 replies.
      shangXinGoodsList = new ArrayList<>();
      switch (status) {
        case 200:
          JSONObject dataObj = jsonObject.getJSONObject("data");
          topThumb = dataObj.getString("topThumb");
          gonggao = dataObj.getString("gonggao");
          qianggouid = dataObj.getString("qianggouid");
          gonggaoUrl = dataObj.getString("gonggaoUrl");
          // The goods array is read last, so a missing goods key still leaves the four strings set
          // and the list empty.
          JSONArray goodsArray = dataObj.getJSONArray("goods");
          for (int i = 0, j = goodsArray.length(); i < j; i++) {
            JSONObject goodObj = goodsArray.getJSONObject(i);
            ShangXinGoods goods = new ShangXinGoods(goodObj);
            shangXinGoodsList.add(goods);
          }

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
