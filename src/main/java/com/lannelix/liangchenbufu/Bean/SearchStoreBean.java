/*
 * Parses a paged store search. Statuses 200 and 201 share one path that reads data.store, then
 * data.pageAll, then builds a Store entity from each entry. Other statuses leave storeList null.
 */
package com.lannelix.liangchenbufu.Bean;

import com.lannelix.liangchenbufu.entity.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchStoreBean {
  public int status;
  public int pageAll;
  public List<Store> storeList;

  public SearchStoreBean(String jsonString) {

    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      status = jsonObject.getInt("status");
      switch (status) {
        case 200:
        case 201:
          JSONObject dataObj = jsonObject.getJSONObject("data");
          JSONArray storeArray = dataObj.getJSONArray("store");
          int storeArrayCount = storeArray.length();
          storeList = new ArrayList<>();
          // storeList already exists when pageAll is read, so a missing pageAll yields an empty,
          // non-null storeList.
          pageAll =  dataObj.getInt("pageAll");
          for (int i = 0, j = storeArrayCount; i < j; i++) {
            JSONObject storeObj = storeArray.getJSONObject(i);
            Store store = new Store(storeObj);
            storeList.add(store);
          }

          break;
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
