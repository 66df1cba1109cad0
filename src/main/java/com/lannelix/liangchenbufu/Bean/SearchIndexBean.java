/*
 * Parses the search landing page. On status 200 it reads the data.search string, then three arrays
 * in order: data.hot into Tag objects, data.store into inner Store objects and data.goods into
 * inner Goods objects. Any other status keeps only reason. All three lists are created before data
 * is read, so an exception in a later array leaves the earlier lists filled and the later ones
 * empty.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.weight.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchIndexBean {

  public int status;
  public String reason;
  public String search;
  public List<Tag> tagList;
  public List<Store> storeList;
  public List<Goods> goodsList;

  public SearchIndexBean(String json) {
    try {
      JSONObject jsonObject = new JSONObject(json);
      status = jsonObject.getInt("status");
      switch (status) {
        case 200:
          goodsList = new ArrayList<>();
          storeList = new ArrayList<>();
          tagList = new ArrayList<>();
          JSONObject dataObj = jsonObject.getJSONObject("data");
          search = dataObj.getString("search");
          //加载标签
          JSONArray tagArray = dataObj.getJSONArray("hot");
          for (int i = 0, j = tagArray.length(); i < j; i++) {
            JSONObject tagObje = tagArray.getJSONObject(i);
            // Each Tag receives its array index as the first argument; the third hot entry, for
            // example, is built with 2.
            Tag tag = new Tag(i, tagObje);
            tagList.add(tag);
          }
          //加载店铺列表
          JSONArray storeArray = dataObj.getJSONArray("store");
          for (int i = 0, j = storeArray.length(); i < j; i++) {
            JSONObject storeObj = storeArray.getJSONObject(i);
            Store store = new Store(storeObj);
            storeList.add(store);
          }


          //加载商品列表
          JSONArray proArray = dataObj.getJSONArray("goods");
          for (int i = 0, j = proArray.length(); i < j; i++) {
            JSONObject proObje = proArray.getJSONObject(i);
            Goods goods = new Goods(proObje);
            goodsList.add(goods);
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


  public class Goods {
    public int goodsid;
    public String type;
    public String title;
    public String price;
    public String profilep;
    public String thumb;
    public String profile;
    public int profileHeight;

    /**
     * A missing key ends the read with nothing printed. Without "price", for example, price,
     * profile and profileHeight keep null, null and 0, while goodsid, thumb, type and title stay
     * set.
     */
    public Goods(JSONObject obj) {
      try {
        goodsid = obj.getInt("goodsid");
        thumb = obj.getString("thumb");
        type = obj.getString("type");
        title = obj.getString("title");
        price = obj.getString("price");
        profile = obj.getString("profile");
        profileHeight = obj.getInt("profileHeight");
      } catch (JSONException e) {
      }
    }
  }

  public class Store {
    public int storeid;
    public String thumb;

    public Store(JSONObject obj) {
      try {
        storeid = obj.getInt("storeid");
        thumb = obj.getString("thumb");
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
  }

}
